/*
 * Holds one page of results: total, currentpageNo and totPage as ints, and rows as a list of Rows
 * entries.
 */
package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;
import java.util.List;

public class RepairHangBean {

    /**
     * The int fields default to 0, so an unset page reads as zero total and zero pages.
     */
    public int total;
    public int currentpageNo;
    public int totPage;
    /**
     * Null until assigned, not an empty list.
     */
    public List<Rows> rows;

    /**
     * An inner, not static, class, so creating one in Java code needs a RepairHangBean instance.
     */
    public class Rows implements Serializable {

        public String id;
        public String document_number;
        public String description;
        public String itemName;
        public String createDate;
        public String state;
        public String typeName;
        public String url;
        public String description_img;
        public String imgUrl;
        public String applyPerson;
        public String address;
        public String areaName;
        public String buildingName;
    }
}
