/*
 * Holds one detail record with repairQ and repairH image lists. It matches RepairDetailBean in
 * most fields but lacks workerId and tpUrl.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class ReturnDetailsBean {

    /**
     * An int, so it is 0 when unset.
     */
    public int id;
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
    public List<Repairq> repairQ;
    public String workerName;
    public String wuliao;
    public String gongshi;
    public String response;
    public List<Repairh> repairH;

    /**
     * These are its own inner types, not interchangeable with RepairDetailBean's.
     */
    public class Repairq {
        public String imgUrl;
    }

    public class Repairh {
        public String imgUrl;
    }
}
