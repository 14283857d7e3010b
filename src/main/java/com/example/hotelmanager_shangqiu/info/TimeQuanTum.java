/*
 * String errorCode and message plus one Data object holding start and end dates as strings.
 */
package com.example.hotelmanager_shangqiu.info;

/**
 * 网络时间实体类
 */
public class TimeQuanTum {

    public String errorCode;
    public String errorMessage;
    public Data data;

    public class Data {

        public String startDate;
        public String endDate;

    }
}
