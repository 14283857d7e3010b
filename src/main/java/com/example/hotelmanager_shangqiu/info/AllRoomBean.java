/*
 * Holds a room query result: a numeric code, a message, a count and a list of rooms, each with an
 * id, standard id, name and state.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class AllRoomBean {

    /**
     * code : 0
     * msg : 操作成功
     * count : 14
     * data : [{"hrId":"478","hrStandardId":"2","hrRoomname":"GY-3-1","state":"0"},{"hrId":"479","hrStandardId":"2","hrRoomname":"GY-3-2","state":"0"},{"hrId":"480","hrStandardId":"2","hrRoomname":"GY-3-3","state":"0"},{"hrId":"481","hrStandardId":"2","hrRoomname":"GY-3-4","state":"0"},{"hrId":"482","hrStandardId":"2","hrRoomname":"GY-3-5","state":"0"},{"hrId":"483","hrStandardId":"2","hrRoomname":"GY-3-6","state":"0"},{"hrId":"484","hrStandardId":"2","hrRoomname":"GY-3-7","state":"0"},{"hrId":"485","hrStandardId":"2","hrRoomname":"GY-3-8","state":"0"},{"hrId":"486","hrStandardId":"2","hrRoomname":"GY-3-9","state":"0"},{"hrId":"487","hrStandardId":"2","hrRoomname":"GY-3-10","state":"0"},{"hrId":"488","hrStandardId":"2","hrRoomname":"GY-3-11","state":"0"},{"hrId":"489","hrStandardId":"2","hrRoomname":"GY-3-12","state":"0"},{"hrId":"39","hrStandardId":"5","hrRoomname":"上下铺","state":"0"},{"hrId":"40","hrStandardId":"5","hrRoomname":"单人间","state":"0"}]
     */

    public int code;
    public String msg;
    /**
     * In the sample count is 14, matching the fourteen entries in data.
     */
    public int count;
    public List<Data> data;

    /**
     * Non-static inner class, so each room entry is tied to an enclosing AllRoomBean instance.
     */
    public class Data {
        /**
         * hrId : 478
         * hrStandardId : 2
         * hrRoomname : GY-3-1
         * state : 0
         */

        public String hrId;
        /**
         * In the sample twelve rooms share standard id 2 and two share 5, so one standard id
         * covers many rooms.
         */
        public String hrStandardId;
        public String hrRoomname;
        public String state;
    }
}
