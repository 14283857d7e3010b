/*
 * Holds one record as twenty-seven public string fields, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class HotleChangeActivityBean {
    public String inputTime;
    public String id;
    public String updateTime;
    public String aId;
    public String no;
    public String isApartment;
    public String workTime;
    public String design;
    /**
     * cost, mainHigh, ageLimit and baseArea are all strings, so numeric use needs parsing, and an
     * unset value is null rather than zero.
     */
    public String cost;
    public String implement;
    public String approval;
    public String mainHigh;
    public String inputUser;
    public String updateUser;
    public String address;
    public String structure;
    public String sex;
    public String renderingSrc;
    public String completedTime;
    public String ageLimit;
    public String baseArea;
    public String investChannel;
    public String planeSrc;
    public String name;
    public String remark;
    public String usedName;
    /**
     * delFlag is a string too, so any check on it compares text, not a boolean.
     */
    public String delFlag;


}
