/*
 * Holds a result wrapper with a code, a message, a success flag and one nested Data record of
 * string fields plus a string list; there are no methods.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class DetailDormitory {

    public Data data;
    public String rescode;
    public String resmsg;
    public boolean success;

    /**
     * Non-static inner class, so a Data instance can only be created through an enclosing
     * DetailDormitory; data stays null until assigned.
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
      public List<String>list;

    }
}
