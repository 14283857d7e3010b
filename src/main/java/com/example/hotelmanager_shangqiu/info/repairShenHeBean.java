/*
 * Detail record of a repair order with an int id, every other scalar as a String, and two lists of
 * nested image records that each carry only an imgUrl.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class repairShenHeBean {

    public String itemName;
    public String description_img;
    public String bxSource;
    public String buildingName;
    public String tpUrl;
    public String areaName;
    public String address;
    public String cxdwName;
    public String telephone;
    public String person;
    public String slrName;
    public String type;
    public String response;
    public String reson;
    public String lrepair;
    public String audit_opinion;
    /**
     * id is an int here but a String in WorkerFinishDetailsBean, so matching the two needs a
     * conversion, and it reads 0 when unset.
     */
    public int id;
    public String workerName;
    public String date;
    public String applyPerson;
    public String gongshi;
    public String wuliao;
    public String workerId;
    public List<Repairh> repairH;
    public List<Repairq> repairQ;

    public class Repairh {
        public String imgUrl;
    }

    public class Repairq {
        public String imgUrl;
    }
}
