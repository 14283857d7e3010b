/*
 * Holds one listing record as public Strings. imgList is declared as a single String, not a List.
 */
package com.example.hotelmanager_shangqiu.info;

public class PurchaseListBean {

    public String id;
    public String title;
    public String imgUrl;
    public String phone;
    public String goods;
    public String shbzId;
    public String people;

    public String createDate;
    public String imgList;
    public String del_flag;
    public String type;
    public String state;
    public String auditopinion;
    public String auditdate;
    public String auditpeople;

    /**
     * click is text too, so counting or sorting by it needs parsing and a null check.
     */
    public String click;

}
