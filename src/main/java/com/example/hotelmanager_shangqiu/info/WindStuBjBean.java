package com.example.hotelmanager_shangqiu.info;

/**
 * A student's class name, name, state code, bed info and id, all as strings.
 */
public class WindStuBjBean {

    public String bjName;
    public String s_name;
    public String state;//0已入住，1未分班，2已分班未入住
    public String bedInfo;
    public String studentId;
}
