/*
 * Holds one detail record with repairQ and repairH lists. Its field names match PressDetailBean's,
 * except that id here is a String.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class ReviewDetailsBean {

    /**
     * A String here, so it is null rather than 0 when unset, and must be compared with equals.
     */
    public String id;
    public String date;
    public String telephone;
    public String description;
    public String person;
    public String address;
    public String audit_opinion;
    public String applyPerson;
    public String areaName;
    public String buildingName;
    public String reson;
    public String lrepair;
    public String description_img;
    public String type;
    public String response;
    public List<Repairq> repairQ;
    public List<Repairh> repairH;
    public String workerId;
    public String workerName;

    public class Repairq {
        public String imgUrl;
    }


    public class Repairh {
        public String imgUrl;
    }
}
