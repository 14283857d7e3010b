package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * Response wrapper holding a message, a string code and a list of Data rows. Each row stores text
 * fields and a list of picture strings. The list fields stay null until assigned.
 */
public class StuManagerDeal {

    public String message;
    public String code;
    public List<Data> data;

    public class Data {

        public String break_idea;
        public String pass_time;
        public String break_type;
        public String break_optime;
        public String stu_name;
        public String break_self_criticism;
        public String break_file;
        public String id;
        public String break_admin;
        public String stu_no;
        /**
         * A plain list of String values, not wrapper objects as in the other beans.
         */
        public List<String> listPicture;

    }
}
