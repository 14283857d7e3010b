/*
 * Holds one flat record with exactly the field names of RepairHangBean.Rows. As a top-level class,
 * it can be created without any outer instance.
 */
package com.example.hotelmanager_shangqiu.info;

public class RepairZongBean {

    public String createDate;
    public String id;
    public String applyPerson;
    public String areaName;
    public String buildingName;
    public String description;
    public String document_number;
    public String description_img;
    public String imgUrl;
    public String state;
    public String typeName;
    public String itemName;
    public String url;
    public String address;
}
