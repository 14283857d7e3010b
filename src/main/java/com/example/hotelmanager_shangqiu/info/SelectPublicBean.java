package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * Response wrapper holding an int code, an int count, a message and a list of Data rows for public
 * areas. Each row carries its score and rank as strings and its own list of ListData entries.
 */
public class SelectPublicBean {

    public int code;
    public int count;
    public String msg;
    public List<Data> data;

    public class Data  {

        public String drType;
        public String paArea;
        public String paAreaMan;
        public String paAreaName;
        public String paCheckTime;
        public String paId;
        public String paImage;
        public String paNumber;
        public String paRemarks;
        public String paSchool;
        public String paSchoolId;
        public String paScore;
        public String rank;
        /**
         * Null until assigned. It uses ListData even though ListData is declared below, since
         * declaration order does not matter for member types in Java.
         */
        public List<ListData> list;

    }

    /**
     * Non-static inner class of SelectPublicBean, not of Data, so it needs an outer
     * SelectPublicBean instance to be created.
     */
    public class ListData  {

        public String aiId;
        public String aiMid;
        public String aiNumber;
        public String ciId;
        public String pcId;
        public String pcScore;

    }
}
