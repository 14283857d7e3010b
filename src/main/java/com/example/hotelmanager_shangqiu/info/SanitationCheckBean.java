/*
 * Holds one sanitation check as public fields, with two nested lists: scored item points and image
 * URLs. There are no methods, so every field stays null until assigned, except grade, which starts
 * at 0. Point and total values are strings, so callers must parse them before doing arithmetic.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class SanitationCheckBean {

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
    public String name;
    public String point;
    public String remarks;
    public String room;
    public String roomInfor;
    public String type;
    public String updatePerson;
    public List<Itempoint> itemPoint;
    public List<Newimageurl> newImageUrl;
    /**
     * Non-static inner class, so creating one with new needs an enclosing SanitationCheckBean, as
     * in outer.new Itempoint().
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
