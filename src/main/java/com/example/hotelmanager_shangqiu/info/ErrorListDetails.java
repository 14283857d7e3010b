/*
 * Holds one record of sixteen string fields, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class ErrorListDetails {
   public String studentId;
   public String studentName;
   public String studentNo;
   public String classinfo;
   public String bedinfo;
   public String mobile;
   public String family_tel;
   public String img_url;
   /**
    * Sex and birthday are plain strings, so any date or category handling must parse them first.
    */
   public String studentSex;
   public String birthday;
   public String studentGrade;
   public String origin;
   public String admission_time;
   public String education;
   public String home_address;
   public String marital_status;


}
