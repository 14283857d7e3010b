/*
 * Fourteen string fields. It keeps s_name and sName as two separate fields, and bedinformation and
 * bedinfo as two more.
 */
package com.example.hotelmanager_shangqiu.info;

/**
 * 学生报销列表实体类
 */
public class StuBaoxDetails {

    public String imgUrl;
    public String s_id;
    public String admission_time;
    public String bedinformation;
    public String classinfo;
    public String education;
    public String bedinfo;
    public String nationals;
    public String portrait_url;
    public String s_name;
    public String s_sex;
    public String mobile;
    public String grade;
    public String sName;

}
