/*
 * Plain record of six public string fields with no methods; each stays null until something
 * assigns it.
 */
package com.example.hotelmanager_shangqiu.info;

/**
 * 人人退寝首页
 */
public class RrshouSxBean {
    public String createDate;
    public String id;
    public String modifyDate;
    public String name;
    public String number;
    public String remarks;

}
