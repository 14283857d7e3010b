/*
 * Holds seven string fields, six public and modifyDate private, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class ElectricTypeBean {

    public String id;
    public String addPerson;
    public String name;
    public String updatePerson;
    public String remarks;
    public String createDate;
    private String modifyDate;


}
