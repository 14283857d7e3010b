/*
 * Holds a check item query result: a numeric code, a message, a count and a list of check items.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class AllCheckItemBean {

    /**
     * code : 0
     * msg : 操作成功
     * count : 6
     */

    public int code;
    public String msg;
    public int count;
    public List<Data> data;

    /**
     * Score fields such as ciFullScore and ciGrading are text, not numbers.
     */
    public class Data {
        public String ciItemType;
        public String ciId;
        public String ciTime;
        public String ciRoomStandard;
        public String ciCheckItem;
        public String ciGrading;
        public String ciFullScore;
        public String ciStandardId;
    }
}
