/*
 * Serializable holder for one record made entirely of Strings, so default serialization writes it
 * whole. Its field names are a subset of RepairSendBean's, but the two share no type, so moving
 * data needs field-by-field copying.
 */
package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;

public class ReturnBean implements Serializable{

    public String id;
    public String typeName;
    public String areaName;
    public String buildingName;
    public String itemName;
    public String document_number;
    public String state;
    public String telephone;
    public String createDate;
    public String give_person;
    public String giveDate;
    public String audit_person;
    public String auditDate;
    /**
     * The uppercase L names here are case-sensitive and must match exactly when copied to or from
     * RepairSendBean.
     */
    public String Lm_worker_id;
    public String name;
    /**
     * cost and cost_hours stay as text, so check for null and then parse before arithmetic.
     */
    public String cost;
    public String cost_hours;
    public String address;
    public String telephone_input_person;
    public String telephone_input_time;
    public String completion_input_person;
    public String completion_input_time;
    public String repair_source;
    public String charge;
    public String Lservice_areas_id;
    public String Lservice_buildings_id;
    public String Lservice_type_id;
    public String Lservice_item_id;
    public String Lservice_management_id;
    public String repairtype;
    public String description_img;
    public String description;
    public String url;
}
