/*
 * Holds an area query result: a numeric code, a message, a count and a list of area id and name
 * pairs.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class AllAreaByCondition {

    /**
     * code : 0
     * msg : 操作成功
     * count : 2
     * data : [{"fId":"1","fAreaname":"城关"},{"fId":"2","fAreaname":"梁园"}]
     */

    public int code;
    public String msg;
    public int count;
    public List<Data> data;

    public class Data {
        /**
         * fId : 1
         * fAreaname : 城关
         */

        public String fId;
        public String fAreaname;
    }
}
