/*
 * Holds one item definition as public String fields, each null until assigned.
 */
package com.example.hotelmanager_shangqiu.info;

public class RepairProgectBean {

    public String id;
    public String createdate;
    public String modifydate;
    public String name;
    public String lservice_type_id;
    public String itemtype;
    public String items_no;
    public String remarks;
}
