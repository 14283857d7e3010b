/*
 * Holds one page of results like RepairHangBean, with its own Rows type that adds workerName,
 * managementName and completion_input_time.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class RepairJournalBean {

    public int total;
    public int currentpageNo;
    public int totPage;
    public List<Rows> rows;

    /**
     * Distinct from RepairHangBean.Rows despite the shared name, so rows from one page type cannot
     * go into the other's list.
     */
    public class Rows {

        public String createDate;
        public String id;
        public String managementName;
        public String itemName;
        public String state;
        public String document_number;
        public String completion_input_time;
        public String description;
        public String typeName;
        public String url;
        public String description_img;
        public String imgUrl;
        public String workerName;
    }
}
