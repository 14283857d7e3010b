package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * Response wrapper holding an int code, an int count, a message and a list of Data rows. Each Data
 * row has the same room-check fields as SelectByOrg.Data, plus its own list of ListData detail
 * rows. This gives two levels of nesting: response, then room, then detail.
 */
public class SelectDormitory {

    public int code;
    public int count;
    public String msg;
    public List<Data> data;

    /**
     * Reached only through Data.list. Every value is a string, including hidScore, so any scoring
     * math must parse it first.
     */
    public class ListData  {

        public String aiMid;
        public String hidCid;
        public String hidDid;
        public String hidId;
        public String hidNumber;
        public String hidScore;
        public String hidTiem;
    }
    public class Data  {

        public String cdIage;
        public String cdRemarks;
        public String drBuildingId;
        public String drBuildingName;
        public String drCheckTime;
        public String drFloor;
        public String drId;
        public String drNumber;
        public String drRegionId;
        public String drRegionName;
        public String drRoom;
        public String drRoomid;
        public String drSchoolId;
        public String drSchoolName;
        public String drScore;
        public String drType;
        /**
         * Null until assigned, so code walking rooms to their detail rows must check it before
         * iterating.
         */
        public List<ListData> list;

    }
}
