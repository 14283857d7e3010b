package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * Holds one past sanitation check with the same flat fields and two nested lists as
 * SanitationCheckBean, minus name. Only grade is numeric and defaults to 0. The lists stay null
 * until assigned, so callers must check before iterating.
 */
public class SanitationCheckHostoryBean {


    public String addPerson;
    public String area;
    public String batch;
    public String batchCode;
    public String building;
    public String checkDate;
    public String checkPerson;
    public String createDate;
    public String floor;
    public int grade;
    public String id;
    public String imgUrl;
    public String modifyDate;
    public String remarks;
    public String room;
    public String roomInfor;
    public String type;
    public String updatePerson;
    public List<Itempoint> itemPoint;
    public List<Newimageurl> newImageUrl;
    /**
     * Inner and non-static, so an Itempoint can only be created through an existing
     * SanitationCheckHostoryBean instance.
     */
    public class Itempoint  {

        public String name;
        public String point;
        public String total;


    }

    public class Newimageurl {

        public String imgUrl;

    }

}
