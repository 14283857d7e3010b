/*
 * Holds three lists of records, Change, Send and Repair, each typed by its own inner class, with
 * no methods. The lists start empty rather than null, so callers can iterate or add without a null
 * check unless a field is reassigned. Repair nests two image holder classes for its own two lists.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.ArrayList;
import java.util.List;

public class HangDetailsBean {

    /**
     * Declared as ArrayList rather than List, so only an ArrayList or a subclass can be assigned.
     */
    public ArrayList<Change> zhuanList = new ArrayList<>();
    public ArrayList<Send> paiList = new ArrayList<>();
    public ArrayList<Repair> repairList = new ArrayList<>();

    /**
     * Change and Send carry the same eight string fields but are separate types, so an item from
     * one list cannot go into the other.
     */
    public class Change {
        public String address;
        public String modifyDate;
        public String management_no;
        public String remarks;
        public String id;
        public String ismaintenance;
        public String name;
        public String createDate;
    }

    public class Send {
        public String address;
        public String modifyDate;
        public String remarks;
        public String id;
        public String ismaintenance;
        public String management_no;
        public String name;
        public String createDate;
    }

    public class Repair {
        public String itemName;
        public String address;
        public String buildingName;
        public String workerId;
        public String imgUrl;
        public String description;
        public String response;
        public String date;
        public String id;
        public String telephone;
        public String stutelphone;
        public String managementName;
        public String workerName;
        public String description_img;
        public String person;
        public String lrepair;
        public String reson;
        public String areaName;
        public String bxResource;
        public String applyPerson;
        public String type;
        /**
         * Unlike the outer lists these two start null; Repairq and Repairh are inner classes of
         * Repair, so an instance needs an enclosing Repair.
         */
        public List<Repairq> repairQ;
        public List<Repairh> repairH;

        public class Repairq {
            public String imgUrl;
        }

        public class Repairh {
            public String imgUrl;
        }
    }

}
