package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * Holds one sanitation check for display, with buildingName and roomName beside the raw building
 * and room values. It also carries lists of scored item points and image URLs. Both lists are null
 * until assigned.
 */
public class SanitationLookBean {

    public String addPerson;
    public String area;
    public String batch;
    public String batchCode;
    public String building;
    public String buildingName;
    public String checkDate;
    public String checkPerson;
    public String createDate;
    public String floor;
    public int grade;
    public String id;
    public String modifyDate;
    public String remarks;
    public String room;
    public String roomName;
    public String type;
    public String updatePerson;
    public List<Itempoint> itemPoint;
    public List<Newimageurl> newImageUrl;

    /**
     * Non-static inner class: building one directly requires an enclosing SanitationLookBean
     * instance.
     */
    public class Itempoint {

        public String name;
        public String point;
        public String total;

    }

    public class Newimageurl {

        public String imgUrl;

    }
}
