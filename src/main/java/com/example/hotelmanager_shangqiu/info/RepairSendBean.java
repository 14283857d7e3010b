/*
 * Serializable holder for one full record with many public String fields and no methods. Times,
 * costs and ids all stay as text, and nothing keeps them consistent with each other. Every field
 * is a String, so default serialization writes the whole object.
 */
package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;

public class RepairSendBean  implements Serializable{

    public String repair_source;
    public String address;
    public String id;
    public String wgqphoto;
    public String arriveTime;
    public String repairtype;
    /**
     * Fields starting with an uppercase L, such as Lservice_buildings_id, keep that case. Java
     * names are case-sensitive, so lservice_buildings_id would be a different, nonexistent member.
     */
    public String Lservice_buildings_id;
    public String cost_hours;
    public String telephone;
    public String createDate;
    public String charge;

    public String description;
    public String itemName;
    public String url;
    public String areaName;
    public String Lservice_areas_id;
    public String name;
    public String document_number;
    public String typeName;
    public String dismissed;
    public String Lservice_item_id;

    public String wghphoto;
    public String description_img;
    public String Lservice_type_id;
    public String buildingName;
    public String state;
    /**
     * cost, cost_hours and budgetprice are Strings, so handle null and then parse before doing
     * arithmetic.
     */
    public String cost;
    public String telephone_input_time;
    public String Lm_worker_id;
    public String telephone_input_person;
    public String modifyDate;

    /**
     * Several steps have matching opinion, person and time fields, such as hang_opinion,
     * hang_person and hang_time. They are independent, so setting one does not fill the others.
     */
    public String hang_opinion;
    public String Lm_worker_time;
    public String audit_opinion;
    public String paymentdate;
    public String acceptance_person;
    public String dismissed_person;
    public String audit_person;
    public String response;
    public String hang_person;
    public String return_opinion;
    public String return_person;
    public String nextflow;
    public String zhuandan_time;
    public String acceptance_opinion;
    public String budgetperson;
    public String press_time;
    public String hang_time;
    public String zhuandan_reson;
    public String completion_Date;
    public String bigapproval;
    public String auditDate;
    public String dismissedDate;
    public String budgetdate;
    public String completion;
    public String completion_input_person;
    public String acceptance_time;
    public String deparment;
    public String bigapprovalperson;
    public String chargedate;
    public String bigapprovaldate;
    /**
     * telephones is a separate field from telephone.
     */
    public String telephones;
    public String give_person;
    public String return_time;
    public String giveDate;
    public String budgetprice;
    public String completion_input_time;
    public String receiveOrder;
    public String picture;
    public String user_id;
    public String lsatisfaction;
    public String Lservice_management_id;
    public String booking_time;
}
