/*
 * Holds one item record as public Strings. price and click are text, so sorting or summing them
 * needs parsing first, with null handled before the parse.
 */
package com.example.hotelmanager_shangqiu.info;

public class RejectedExaminedBean {

    public String shbzId;
    public String people;
    public String createDate;
    public String price;
    public String imgList;
    public String modifyDate;
    public String goods_id;
    public String release_source;
    public String del_flag;
    public String click;
    public String type;
    public String state;
    public String goods;
    public String goodsType;
    public String phone;
    public String auditpeople;
    public String qq;
    public String id;
    public String auditopinion;
    public String imgUrl;
}
