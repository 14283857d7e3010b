/*
 * Holds eight string fields for one record, six public with modifyDate and principal private, and
 * no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class LoseFingBean {
    public String id;
    private String modifyDate;

    public String name;
    public String remarks;
    public String number;
    private String principal;
    public String telephone;
    public String createDate;
}
