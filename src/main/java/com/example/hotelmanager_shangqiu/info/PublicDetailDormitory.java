/*
 * Wraps a result in which rescode, resmsg and a success flag sit beside a nested Data record
 * holding the detail fields.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class PublicDetailDormitory {

    public String rescode;
    public Data data;
    public String resmsg;
    /**
     * Defaults to false, so an unset object reads as a failure.
     */
    public boolean success;

    /**
     * An inner class, so Java code needs an enclosing PublicDetailDormitory instance to create
     * one.
     */
    public class Data {

        public String paId;
        public String paNumber;
        public String paSchool;
        public String drType;
        public String paSchoolId;
        public String paArea;
        public String paAreaMan;
        public String paAreaName;
        public String paRemarks;
        public String paScore;
        public String paCheckTime;
        public String paImage;
        /**
         * Null until assigned.
         */
        public List<String> list1;
    }

}
