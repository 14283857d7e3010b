package com.example.hotelmanager_shangqiu.info;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups three kinds of record into three lists: Change entries, Send entries and Repair entries.
 * Each list is created empty with the object, so a fresh instance can be iterated without a null
 * check unless a list is later replaced. Repair is the richest type and carries two nested image
 * lists.
 */
public class SendDetailsBean {
    /**
     * The Change and Send types have identical fields but are distinct classes, so an item of one
     * cannot be added to the other's list.
     */
    public ArrayList<Change> zhuanList = new ArrayList<>();
    public ArrayList<Send> paiList = new ArrayList<>();
    public ArrayList<Repair> repairList = new ArrayList<>();


    public class Repair {

        public String address;
        public String applyPerson;
        public String areaName;
        public String buildingName;
        public String date;
        public String description;
        public String description_img;
        public String id;
        public String lrepair;
        public String person;
        public String reson;
        public String response;
        public String telephone;
        public String type;
        public String workerId; //维修人id
        public String workerName;//维修人姓名
        /**
         * Unlike the three outer lists, repairH and repairQ are not initialised, so they stay null
         * until assigned.
         */
        public List<Repairh> repairH;
        public List<Repairq> repairQ;


        /**
         * Nested two levels deep: creating a Repairh needs a Repair instance, which in turn needs
         * a SendDetailsBean.
         */
        public class Repairh {

            public String imgUrl;

        }

        public class Repairq {

            public String imgUrl;

        }
    }

    public class Send {


        public String address;
        public String createDate;
        public String id;
        public String ismaintenance;
        public String management_no;
        public String modifyDate;
        public String name;
        public String remarks;
    }

    public class Change {
        public String address;
        public String createDate;
        public String id;
        public String ismaintenance;
        public String management_no;
        public String modifyDate;
        public String name;
        public String remarks;
    }
}
