/*
 * Holds a public area query result: a numeric code, a message, a count and a list of areas, each
 * with an id, name and state.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class AllPublicAreaByCondition {
    /**
     * code : 0
     * msg : 操作成功
     * count : 10
     * data : [{"state":"0","fId":"15","fAreaname":"教师"},{"state":"0","fId":"28","fAreaname":"学生其他"},{"state":"0","fId":"42","fAreaname":"门卫"},{"state":"0","fId":"71","fAreaname":"网络"},{"state":"0","fId":"72","fAreaname":"会议室"},{"state":"0","fId":"73","fAreaname":"仪器室"},{"state":"0","fId":"74","fAreaname":"教材"},{"state":"0","fId":"75","fAreaname":"器材"},{"state":"0","fId":"98","fAreaname":"会客室"},{"state":"0","fId":"101","fAreaname":"培训室"}]
     */

    public int code;
    public String msg;
    public int count;
    public List<Data> data;

    /**
     * Area entries are a non-static inner class, so each instance belongs to an enclosing result
     * object.
     */
    public class Data {
        /**
         * state : 0
         * fId : 15
         * fAreaname : 教师
         */

        public String state;
        public String fId;
        public String fAreaname;
    }
}
