package com.example.hotelmanager_shangqiu.info;

/**
 * Five string fields: two ids and names, solution text and an attachment URL.
 */
public class WeiDealDetails {

    public String s_id;
    public String solveContent;
    public String fjurl;
    public String username;
    public String s_name;

}
