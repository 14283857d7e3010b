/*
 * Wraps an errorCode String and a list of ListBean rows, each holding four uppercase-named String
 * fields.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class OneCardBean {

    /**
     * Held as a String, so compare it with equals rather than ==.
     */
    public String errorCode;
    public List<ListBean> list;

    public class ListBean {

        public String FROMNAME;
        public String JDATETIME;
        public String TONAME;
        public String TRANAMT;
    }

}
