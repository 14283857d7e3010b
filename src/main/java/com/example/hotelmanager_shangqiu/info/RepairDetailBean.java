/*
 * Holds one detail record with two image lists, repairQ and repairH, each typed by its own nested
 * class.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class RepairDetailBean {

    /**
     * An int, so it is 0 when unset.
     */
    public int id;
    public String date;
    public String tpUrl;
    public String telephone;
    public String address;
    public String person;
    /**
     * wuliao and gongshi are Strings, so any numeric use needs parsing.
     */
    public String wuliao;
    public String audit_opinion;
    public String gongshi;
    public String reson;
    public String applyPerson;
    public String areaName;
    public String buildingName;
    public String lrepair;
    public String type;
    public String response;
    public List<Repairq> repairQ;
    public List<Repairh> repairH;

    public String workerId;
    public String workerName;
    public String description;
    public String description_img;

    /**
     * Separate from the same-named classes in PressDetailBean and the other detail beans, so a
     * List of one cannot be assigned to a field typed by another.
     */
    public class Repairq {
        public String imgUrl;
    }


    public class Repairh {
        public String imgUrl;
    }
}
