/*
 * Holds one record of string fields plus two lists of image holders, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class GodAndBadDetailsBean {

    /**
     * Both lists stay null until assigned; Repairh and Repairq each hold one imgUrl but are
     * distinct types, so their items are not interchangeable.
     */
    public List<Repairh> repairH;
    public List<Repairq> repairQ;

    /**
     * Non-static inner class, so an instance needs an enclosing GodAndBadDetailsBean.
     */
    public class Repairh{
        public String imgUrl;
    }

    public class Repairq{
        public String imgUrl;
    }

    public String date;
    public String audit_opinion;
    public String gongshi;
    public String reson;
    public String workerId;
    public String telephone;
    public String itemName;
    public String slrName;
    public String address;
    public String workerName;
    public String id;
    public String tpUrl;
    public String lrepair;
    public String buildingName;
    public String description_img;
    public String applyPerson;
    public String response;
    public String wuliao;
    public String bxSource;
    public String cxdwName;
    public String areaName;
    public String type;
    public String person;


}
