/*
 * Holds an area id and name, five more string fields and a list of Listly records, each with a
 * building id, a name and four more strings; there are no methods.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class GyWindQu {
   /**
    * Stays null until assigned; Listly is non-static, so each item needs an enclosing GyWindQu.
    */
   public List<Listly> listLy;
   public String yxCount;
   public String lyCount;
   public String areaName;
   public String areaId;
   public String cwCount;
   public String stuWrzCount;
   public String stuYrzCount;


   public class Listly {
      public String buildName;
      public String lyXwrzCount;
      public String lyXyxCount;
      public String buildId;
      public String lyXcwCount;
      public String lyXyrzCount;

   }
}
