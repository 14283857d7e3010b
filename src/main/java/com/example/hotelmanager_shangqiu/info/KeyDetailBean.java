/*
 * Holds one record as seventeen string fields, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class KeyDetailBean {
   public String updatePerson;
   public String addPerson;
   public String remarks;
   public String studentName;
   public String studentId;
   public String bedinfo;
   public String classinfo;
   public String createDate;
   public String modifyDate;
   public String id;
   public String portrait_url;
   public String studentMobile;
   public String imgUrl;
   public String studentCode;
   public String state;
   /**
    * keyDate and backDate are plain strings, so ordering or duration checks need parsing, and an
    * unset one is null.
    */
   public String keyDate;
   public String backDate;


}
