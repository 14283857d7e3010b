package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * In the sample, count 2 matches the two entries in data.
 */
public class AllLandByCondition {

    /**
     * code : 0
     * msg : 操作成功
     * count : 2
     * data : [{"lName":"北楼","lId":"1"},{"lName":"南楼","lId":"2"}]
     */

    public int code;
    public String msg;
    public int count;
    public List<Data> data;

    public class Data {
        /**
         * lName : 北楼
         * lId : 1
         */
        public String lName;
        /**
         * lId is text, like the other id fields.
         */
        public String lId;
    }
}
