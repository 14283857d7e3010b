/*
 * Detail view of a finished order: scalar fields as Strings plus two image lists, repairH and
 * repairQ, whose elements carry only an imgUrl.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

//完工详情
public class WorkerFinishDetailsBean {

    public String description_img;
    public String description;
    public String buildingName;
    public String areaName;
    public String address;
    public String telephone;
    public String person;
    public String type;
    public String response;
    public String reson;
    public String lrepair;
    public String audit_opinion;
    public String id;
    public String workerName;
    public String date;
    public String applyPerson;
    public String gongshi;
    public String wuliao;
    public String workerId;
    /**
     * Each image list has its own nested type, so an element of one can't be added to the other,
     * and either list is null if never assigned.
     */
    public List<Repairh> repairH;
    public List<Repairq> repairQ;

    public class Repairh {
        public String imgUrl;
    }

    public class Repairq {
        public String imgUrl;
    }
}
