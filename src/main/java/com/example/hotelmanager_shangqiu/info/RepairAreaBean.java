/*
 * Holds an area record together with a nested list of Lbuilding entries.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class RepairAreaBean {

    public String createDate;
    public String modifyDate;
    public String id;
    public String name;
    public String remarks;
    public String area_id;
    public String charge;
    public String telephone;
    public List<Lbuilding> lbuilding;


    /**
     * A static nested class, so new RepairAreaBean.Lbuilding() works without an enclosing area
     * instance, unlike the inner classes of other beans here.
     */
    public static class Lbuilding {

        public String createDate;
        public String modifyDate;
        public String id;
        public String name;
        public String address;
        public String bu_no;
        public String remarks;
        /**
         * Holds an id as text; nothing in the code ties it to the outer area_id.
         */
        public String lservice_areas_id;
        public String charge;
        public String telephone;
    }
}
