/*
 * Holds one row of a listing as public String fields with no accessors or logic. Every field
 * starts null until code assigns it, so readers must null-check before use.
 */
package com.example.hotelmanager_shangqiu.info;

public class MorningNightListBean {

      public String id;
      public String studentName;
      public String floorName;
      public String roomName;
      public String buildingName;
      public String inoutDate;
      public String areaName;

      public String s_name;
      public String s_id;

      public String type;
      public String remarks;
      public String createDate;
      public String modifyDate;
      public String addPerson;
      public String updatePerson;
      public String studentCode;
      public String studentId;
}
