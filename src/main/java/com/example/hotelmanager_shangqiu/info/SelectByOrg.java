package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * Response wrapper holding an int code, an int count, a message and a list of Data rows. Each row
 * describes a room check, with building, floor, region, school and score all held as strings.
 */
public class SelectByOrg {

    public int code;
    public int count;
    public String msg;
    public List<Data> data;

    /**
     * Inner, non-static class, so each Data needs an enclosing SelectByOrg instance when created
     * with new.
     */
    public class Data {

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

    }
}
