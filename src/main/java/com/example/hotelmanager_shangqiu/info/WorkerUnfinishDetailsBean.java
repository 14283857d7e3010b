/*
 * Bundles three lists, repair records, goods and hour entries, each built from a non-static nested
 * class, so any element can only be created through an enclosing instance.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

//已提交或未完成的工单
public class WorkerUnfinishDetailsBean {

    public List<RepairList> repairList;
    public List<GoodsList> goodsList;
    public List<HourList> hourList;

    public class RepairList {
        /**
         * id is an int here while every other identifier in this file is a String, so comparing
         * them needs a conversion, and an unset id reads 0.
         */
        public int id;
        public String workerId;
        public String workerName;
        public String address;
        public String telephone;
        public String person;
        public String type;
        public String response;
        public String reson;
        public String lrepair;
        public String description;
        public String description_img;
        public String date;
        public String applyPerson;
        public String areaName;
        public String buildingName;
        public List<Repairh> repairH;
        public List<Repairq> repairQ;

        /**
         * These image types sit inside RepairList and are distinct from the same-named classes in
         * other beans in this package, so instances can't be shared between them.
         */
        public class Repairh {
            public String imgUrl;
        }

        public class Repairq {
            public String imgUrl;
        }
    }

    public class GoodsList {
        public String id;
        public String outPrice;
        public String goodsId;
        public String name;
        /**
         * remainNum is an int that reads 0 when unset, while outPrice is text and must be parsed
         * before multiplying.
         */
        public int remainNum;
        public String inUser;
    }

    public class HourList {
        public String price;
        public String name;
    }
}
