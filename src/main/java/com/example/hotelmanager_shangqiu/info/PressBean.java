/*
 * Serializable holder for one record. Every field is a String or an int, so default Java
 * serialization can write it whole.
 */
package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;

public class PressBean implements Serializable {

    /**
     * The only non-String field, and it starts at 0.
     */
    public int res;
    public String applyPerson;
    public String areaName;
    public String buildingName;
    public String createDate;
    public String description;
    public String description_img;
    public String document_number;
    public String id;
    public String itemName;
    public String typeName;
    public String url;
}
