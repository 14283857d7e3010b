package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * Holds one listing's text fields, including price, phone and state as strings. It also carries a
 * list of Imglist image entries that is null until assigned.
 */
public class ShoppingDetails {

    public String auditopinion;
    public String click;
    public String createDate;
    public String del_flag;
    public String goods;
    public String goodsType;
    public String id;
    public String modifyDate;
    public String people;
    public String phone;
    public String price;
    public String qq;
    public String shbzId;
    public String state;
    public String title;
    public String type;
    public String userImg;
    public String userid;
    public List<Imglist> imgList;
    /**
     * Carries two separate strings, imgUrl and url, and nothing in this class links them.
     */
    public class Imglist {

        public String imgUrl;
        public String url;

    }
}
