/*
 * Holds a detailed record whose images come in two lists, repairQ and repairH, each typed by its
 * own nested class.
 */
package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;
import java.util.List;

public class PressDetailBean implements Serializable {

    public String audit_opinion;

    /**
     * An int, so it reads 0 when unset. ReviewDetailsBean keeps the same field as a String.
     */
    public int id;
    public String date;
    public String telephone;
    public String description;
    public String person;
    public String address;
    public String applyPerson;
    public String areaName;
    public String buildingName;
    public String reson;
    public String lrepair;
    public String description_img;
    public String type;
    public String response;
    /**
     * Both image lists are null until assigned, so check them before looping.
     */
    public List<Repairq> repairQ;
    public List<Repairh> repairH;
    public String workerId;
    public String workerName;

    /**
     * Repairq and Repairh have the same shape but are distinct types, and distinct from the
     * like-named classes nested in other beans. A list of one cannot be assigned to a field typed
     * by another without copying.
     */
    public class Repairq {
        public String imgUrl;
    }


    public class Repairh {
        public String imgUrl;
    }
}
