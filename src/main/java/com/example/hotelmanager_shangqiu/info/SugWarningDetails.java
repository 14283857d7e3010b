package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * Response wrapper whose single Data object holds overall counts and a list of BuildList rows.
 * Each row carries per-entry day counts. Every count is a string, so totals need parsing before
 * being summed.
 */
public class SugWarningDetails {

    public String errorCode;
    public String errorMessage;
    public Data data;

    public class Data {

        public String allStudent_num;
        public String warningBack_num;
        public String user_name;
        public String lateBack_num;
        public String noBack_num;
        public String tolay_rate;
        public List<BuildList> build_list;

        /**
         * Nested inside Data, which is itself inner to SugWarningDetails, so creating a BuildList
         * needs both enclosing instances.
         */
        public class BuildList {

            public String day_lateback_count;
            public String headcount;
            public String day_noback_count;
            public String dim_id;
            public String dim_name;
            public String day_warning_count;
            public String day_earlyout_count;

        }
    }
}
