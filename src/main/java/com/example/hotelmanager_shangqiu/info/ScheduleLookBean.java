package com.example.hotelmanager_shangqiu.info;

/**
 * One schedule entry in six string fields, with date and time kept as separate text values.
 */
public class ScheduleLookBean {

    public String content;
    public String date;
    public String id;
    public String time;
    public String title;
    public String userId;

}
