package com.example.hotelmanager_shangqiu.info;

public class StudentsMessBean {

    public String s_id;//id
    /**
     * bedinformation and bedinfo share a comment but are separate fields; setting one leaves the
     * other unchanged.
     */
    public String bedinformation;//储存地址
    public String admission_time;//入学时间
    public String s_sex;//性别
    public String portrait_url;//照片
    public String mobile;//电话
    public String grade;//年级
    public String nationals;//民族
    public String classinfo;//班级信息
    public String bedinfo;//储存地址
    public String education;//学校信息
    public String id_card;//身份证
    public String s_name;//姓名
    public String imgUrl;//其他具体的照片和宿舍配照片
}
