/*
 * Holds eleven string fields for one record, with no methods; unset fields stay null.
 */
package com.example.hotelmanager_shangqiu.info;

public class KBedStuInfo {
   public String id_card;
   public String bedInfo;
   public String s_name;
   public String mobile;
   public String xlName;
   public String imgUrl;
   public String classInfo;
   public String grade;
   public String stuNo;
   public String rxTime;
   public String s_sex;


}
