/*
 * Wraps a result in which ErrorCode and ErrorMessage sit beside a Data record whose comList holds
 * Comlist comment entries.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class RizhiDetails {

    public String ErrorCode;
    public String ErrorMessage;
    /**
     * The field and its type share the name Data. In this class, a bare Data in an expression
     * means the field, while in a declaration it means the type.
     */
    public Data Data;

    public class Comlist {

        public String commentAdminId;
        public String userName;
        public String portrait_url;
        public String commentInfo;
        public String commentTime;
        public String commentWorklogId;
        public String id;
    }


    public class Data {

        public String id;
        public String title;
        public String userName;
        public String sendTime;
        public String adminId;
        public String sendText;
        public String sendInfo;
        /**
         * Null until assigned.
         */
        public List<Comlist> comList;
    }
}
