/*
 * Holds one room's area, building, floor and room strings plus a list of StuRoomlist records, with
 * no methods.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class IntRoomBean {
   public String areaName;
   public String buildName;
   public String roomSta;
   /**
    * Stays null until assigned.
    */
   public List<StuRoomlist> list;
   public String roomName;
   public String floorNum;
   public String roomInfo;


   /**
    * Each non-static inner record repeats the room, area, building and floor strings of its
    * enclosing IntRoomBean, and nothing here keeps the two copies in step.
    */
   public class StuRoomlist {
      public String bedName;
      public String studentName;
      public String img_url;
      public String state;
      public String s_id;
      public String roomName;
      public String areaName;
      public String buildName;
      public String floorNum;
      public String organizeName;
      public String roomInfo;
      public String id;
      public String roomBz;

   }
}
