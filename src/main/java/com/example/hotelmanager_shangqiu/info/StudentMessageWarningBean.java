package com.example.hotelmanager_shangqiu.info;

public class StudentMessageWarningBean {

    public String imgUrl;//照片url
    public String grade;//几年级
    public String mobile;//电话
    public String times;//晚归或早出次数
    public String studentCode;//学生学号
    public String portrait_url;//封面图
    public String studentName;//学生姓名
    public String bedName;//用不着是空的
    public String alleyId;
    public String schoolInfo;//学生具体信息
    public String home_address;//家庭住址
    public String s_sex;//性别
    public String direction;//具体班级
    /**
     * id is an int, so it reads 0 when unset, unlike the string fields.
     */
    public int id;
}
