package com.example.hotelmanager_shangqiu.info;

/**
 * Flat record of 27 public string fields and no methods. Values that look numeric or boolean, such
 * as cost, baseArea, ageLimit, isApartment and delFlag, are all kept as strings and must be parsed
 * or compared as text.
 */
public class SelectRoomBean {

    public String id;
    public String no;
    public String name;
    public String usedName;
    public String sex;
    public String isApartment;
    public String aId;
    public String address;
    public String mainHigh;
    public String baseArea;
    public String structure;
    public String investChannel;
    public String approval;
    public String design;
    public String cost;
    public String workTime;
    public String implement;
    public String planeSrc;
    public String renderingSrc;
    public String completedTime;
    public String remark;
    public String inputTime;
    public String inputUser;
    public String updateTime;
    public String updateUser;
    public String ageLimit;
    public String delFlag;

}
