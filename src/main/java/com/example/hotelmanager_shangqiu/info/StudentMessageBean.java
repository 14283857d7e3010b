package com.example.hotelmanager_shangqiu.info;

public class StudentMessageBean {

    public String admission_time;//入学时间
    public String classinfo;//班级及学院
    /**
     * bedinformation and bedinfo are separate fields; setting one leaves the other unchanged.
     */
    public String bedinformation;//床位信息
    public String grade;//年级
    public String mobile;//电话
    public String s_id;//id

    /**
     * imgUrl is separate from portrait_url below.
     */
    public String imgUrl;
    public String id_card;//身份证
    public String areaName;//校区名字
    public String nationals;//国籍
    public String portrait_url;//个人图像
    public String bedName;//床位名字
    public String floorNum;//楼层名字
    public String roomName;//寝室名字
    public String buildName;//楼房名字
    public String bedId;//宿舍id
    public String s_name;//姓名
    public String s_sex;//性别
    public String bedinfo;//床位信息
    public String studentId;//学生id
    public String education;//学历
}
