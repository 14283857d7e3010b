/*
 * Holds a room id, a room info string and a list of Bedlist records, each with bed, student, image
 * and state strings; there are no methods.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class KongBedBean {

    /**
     * Stays null until assigned.
     */
    public List<Bedlist> bedList;
    public String roomInfo;
    public String roomId;

    public class Bedlist {

        public String studentId;
        public String bedName;
        public String imgUrl;
        public String state;
        public String bedId;

    }

}
