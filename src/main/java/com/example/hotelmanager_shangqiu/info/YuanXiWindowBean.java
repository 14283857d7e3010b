/*
 * One row of a single-department list, made of ids, names, photo URLs and class and bed text, all
 * as Strings.
 */
package com.example.hotelmanager_shangqiu.info;

//单纯一个院系的列表考勤列表
public class YuanXiWindowBean {

    public String img_url;
    public String bedinfo;
    public String portrait_url;
    public String classinfo;
    public String s_name;
    public String educationName;
    public String s_id;
}
