package com.example.hotelmanager_shangqiu.info;

//【1】待评分超时列表
//【3】宿管维护超时列表
//【4】处理完成超时未评
public class TimeoutBean {

    /**
     * One shape serves all the lists numbered in the header comment.
     */
    public String content;  //内容
    public String imgUrl;   //照片
    public String title;    //标题
    public String csTime;   //超时日期
    public String giveDate;   //申请日期
    public String id;       //id
    public String applyPerson;//申请人（请假人）
}
