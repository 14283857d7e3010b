package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * Response wrapper holding a string code, a message and one Data object. Data carries counts, a
 * normal_scale value and a list of NoBackList rows.
 */
public class SuguanSleepDetails {

    public String code;
    public Data data;
    public String message;

    public class Data {

        public String stu_count;
        public String late_back;
        /**
         * Boxed Float, so it can be null; unboxing a null value into a float throws
         * NullPointerException.
         */
        public Float normal_scale;
        public String no_back;
        public String warning_num;
        public List<NoBackList> no_back_list;

    }

    public class NoBackList {

        public String stu_no;
        public String s_name;
        public String img_url;
        public String pass_time;

    }
}
