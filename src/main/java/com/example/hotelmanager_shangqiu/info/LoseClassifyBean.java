/*
 * Holds six string fields for one record, with no methods; unset fields stay null.
 */
package com.example.hotelmanager_shangqiu.info;

public class LoseClassifyBean {
    public String modifyDate;
    public String number;
    public String createDate;
    public String id;
    public String name;
    public String remarks;


}
