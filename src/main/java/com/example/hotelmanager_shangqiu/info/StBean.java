package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * String errorCode plus a list of stName and total pairs, with total kept as text.
 */
public class StBean {

    public String errorCode;
    public List<Lists>  list;

    public class Lists  {

        public String stName;
        public String total;

    }
}
