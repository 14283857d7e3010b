package com.example.hotelmanager_shangqiu.info;

/**
 * Student code, school info, bed, two image URLs and name as strings, plus an int id that defaults
 * to 0.
 */
public class WarningBean {

    public String studentCode;
    public String schoolInfo;
    public String bedName;
    public String portrait_url;
    public String studentName;
    public String imgUrl;
    public int id;

}
