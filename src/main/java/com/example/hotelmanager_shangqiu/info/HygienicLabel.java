/*
 * Holds an id, a bigName and a list of Label items, each a littleId and littleName pair.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class HygienicLabel {

   public String bigName;
   public String id;
   public List<Label>socorelabel;

   public class Label{
     public String littleId;
      public String littleName;

   }

}
