/*
 * Holds one detail record with repairQ and repairH image lists. It overlaps RepairDetailBean's
 * fields and adds more, such as bxSource, cxdwName and slrName, but shares no supertype with it.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class RepairJournalDetailBean {

    public String bxSource;
    public String address;
    public String cxdwName;
    public String gongshi;
    /**
     * An int, so it is 0 when unset.
     */
    public int id;
    public String itemName;
    public String slrName;
    public String areaName;
    public String person;
    public String reson;
    public String audit_opinion;
    public String telephone;
    public String tpUrl;
    public String buildingName;
    public String wuliao;
    public String workerName;
    public String lrepair;
    public String response;
    public String applyPerson;
    public String date;
    public String type;
    public String description;
    public String description_img;
    public List<Repairq> repairQ;
    public List<Repairh> repairH;

    /**
     * An inner class, so Java code needs an enclosing RepairJournalDetailBean to construct it.
     */
    public class Repairq {
        public String imgUrl;
    }


    public class Repairh {
        public String imgUrl;
    }
}
