/*
 * Holds one page of results, but unlike RepairHangBean its paging fields are Strings.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class RepairWanBean {

    /**
     * These are null when unset, not 0, so do a null check and then parse before any paging
     * arithmetic.
     */
    public String totPage;
    public String currentpageNo;
    public String total;
    public List<Rows> rows;

    /**
     * An inner class, separate from the other beans' Rows types.
     */
    public class Rows {

        public String address;
        public String createDate;
        public String id;
        public String applyPerson;
        public String areaName;
        public String buildingName;
        public String description;
        public String document_number;
        public String description_img;
        public String imgUrl;
        public String state;
        public String url;
    }
}
