/*
 * String errorCode and message plus a list of id and name pairs.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class SugLyInfo {

    public String errorCode;
    public String errorMessage;
    public List<Data> data;

    public class Data {

        public String id;
        public String name;

    }
}
