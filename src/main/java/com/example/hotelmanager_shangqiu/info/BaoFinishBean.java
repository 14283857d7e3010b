/*
 * Holds finished counts: an overall overCount plus a per-category list of names and totals.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class BaoFinishBean {

    /**
     * overList : [{"total":"5","name":"物品维修"},{"total":"5","name":"保安室"},{"total":"3","name":"电"},{"total":"3","name":"土建"},{"total":"2","name":"生活用品"},{"total":"1","name":"其它(详情描述)"}]
     * overCount : 19
     */

    public int overCount;
    /**
     * In the sample the totals 5+5+3+3+2+1 add up to overCount 19.
     */
    public List<Overlist> overList;
    public class Overlist{

        /**
         * total : 5
         * name : 物品维修
         */
        public int total;
        public String name;
    }
}
