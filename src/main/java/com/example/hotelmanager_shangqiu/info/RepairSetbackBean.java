/*
 * Holds one page of results with int paging counts and a rows list of Rows entries. Those entries
 * carry short-named fields such as bname, iname, tname and aname alongside fuller names.
 */
package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;
import java.util.List;

public class RepairSetbackBean {

    public int total;
    public int currentpageNo;
    public int totPage;
    public List<Rows> rows;

    /**
     * An inner class, so Java construction needs an enclosing RepairSetbackBean. It is unrelated
     * to the Rows types of the other paged beans.
     */
    public class Rows implements Serializable {

        public String bname;
        public String iname;
        public String createDate;
        public String id;
        public String name;
        public String manageName;
        public String tname;
        public String telephone;
        public String buildingName;
        public String aname;
        public String address;
        /**
         * Spelled wokerName here, so code copying from beans that use workerName must map the name
         * by hand.
         */
        public String wokerName;
        public String areaName;
        public String state;
        public String document_number;
        public String completion_input_time;
        public String repairContent;
        public String title;
        public String url;
        public String imgUrl;
    }
}
