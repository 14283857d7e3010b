/*
 * Response with an int code and count, a msg String, and a list of nested Data pairs of hbId and
 * hbHousbuildingname.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class aAllByConditions {

    public String msg;
    public int code;
    public int count;
    public List<Data> data;

    public class Data {
        public String hbId;
        public String hbHousbuildingname;
    }
}
