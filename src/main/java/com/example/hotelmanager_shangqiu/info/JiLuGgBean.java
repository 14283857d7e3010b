/*
 * Holds five string fields for one record, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class JiLuGgBean {

    public String allinfo;
    public String pubLId;
    public String f_address;
    public String f_total_point;
    public String f_input_time;


}
