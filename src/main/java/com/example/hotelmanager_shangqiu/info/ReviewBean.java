/*
 * Serializable holder for one record made entirely of Strings. Its fields are a subset of
 * ReturnBean's, without the give, audit, worker, completion and management fields.
 */
package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;

public class ReviewBean implements Serializable{

    public String id;
    public String typeName;
    public String areaName;
    public String buildingName;
    public String itemName;
    public String document_number;
    public String state;
    public String telephone;
    public String createDate;
    public String name;
    /**
     * cost and cost_hours are text and need parsing, with a null check first.
     */
    public String cost;
    public String cost_hours;
    public String address;
    public String telephone_input_person;
    public String telephone_input_time;
    public String repair_source;
    public String charge;
    public String Lservice_areas_id;
    public String Lservice_buildings_id;
    public String Lservice_type_id;
    public String Lservice_item_id;
    public String repairtype;
    public String description_img;
    public String description;
    public String url;
}
