/*
 * Holds a building id and name, four more string fields and a list of Listlc records, each with a
 * floor number and two strings; there are no methods.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class GyWindLouc {
   public String lyXcwCount;
   public List<Listlc> listLc;
   public String buildId;
   public String buildName;
   public String lyXwrzCount;
   public String lyXyrzCount;
   public String lyXyxCount;


   /**
    * Non-static inner class, so each instance needs an enclosing GyWindLouc; listLc stays null
    * until assigned.
    */
   public class Listlc {
      public String lcXwrzCount;
      public String floorNum;
      public String lcXyrzCount;

   }
}
