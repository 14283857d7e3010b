/*
 * Holds seven string fields, with bedinfo and bedinformation as separate values, and no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class KeyGoOutBean {
   public String keyDate;
   public String bedinfo;
   public String bedinformation;
   public String studentName;
   public String state;
   public String id;
   public String studentMobile;


}
