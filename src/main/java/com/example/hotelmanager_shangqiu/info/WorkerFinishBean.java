/*
 * Describes one work order as a flat set of public String fields covering its whole life:
 * hand-out, phone entry, completion, acceptance, audit, return, approval, charging, budget, hang
 * and dismissal, plus worker assignment. The class has no methods or defaults, so any field that
 * is never assigned stays null, and every date, price or count is text that must be parsed before
 * use. Its field names match WorkerUnfinishBean one for one, but the two types are unrelated, so
 * moving data between them means copying each field.
 */
package com.example.hotelmanager_shangqiu.info;

//所有已完工维修单 类实体
public class WorkerFinishBean {

    public String giveDate;//日期
    public String give_person;
    public String user_id;
    public String document_number; //单号
    public String deparment;//科室
    public String name;//物品名称
    public String telephone;//楼号
    public String telephone_input_time;
    public String telephone_input_person;
    public String completion;
    public String completion_Date;
    public String completion_input_time;
    public String completion_input_person;
    public String acceptance_time;
    public String acceptance_person;
    public String lsatisfaction;
    public String id;
    public String repairtype;
    public String address;
    /**
     * state is a String, so any check on it must use equals rather than ==, and this class sets no
     * allowed values for it.
     */
    public String state;
    public String description_img;
    public String description;
    public String audit_opinion;
    public String audit_person;
    public String return_opinion;
    public String return_person;
    public String return_time;
    public String response;
    public String createDate;
    public String bigapprovaldate;
    public String bigapproval;
    public String chargedate;
    public String charge;
    public String budgetprice;
    public String budgetdate;
    public String budgetperson;
    public String modifyDate;
    public String paymentdate;
    public String bigapprovalperson;
    /**
     * telephones is a separate field from telephone, and neither is validated or kept in step with
     * the other here.
     */
    public String telephones;
    /**
     * The Lservice_*_id references are Strings, so compare them with equals, and they need
     * converting before any numeric comparison.
     */
    public String Lservice_buildings_id;
    public String Lservice_areas_id;
    public String Lservice_item_id;
    public String Lservice_type_id;

    public String Lservice_management_id;
    public String Lm_worker_id;
    public String Lm_worker_time;
    public String nextflow;
    public String zhuandan_time;
    public String zhuandan_reson;
    public String dismissed;
    public String cost;
    public String receiveOrder;
    public String press_time;
    public String arriveTime;
    public String wghphoto; //完工后照片
    public String wgqphoto;  //完工前
    public String auditDate;
    public String url;
    public String cost_hours;
    public String hang_opinion;
    public String hang_person;
    public String hang_time;
    public String booking_time;
    public String dismissedDate;
    public String dismissed_person;
    public String repair_source;
    public String acceptance_opinion;
    public String picture; //图片
}
