/*
 * Holds an error code, a total point and a message as strings, plus a list of KouList id and name
 * pairs.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class KoufenBean {


   public String errorcode;
   public String totalpoint;
   public String errormessage;
   public List<KouList> list;

   public class KouList {

      public String id;
      public String name;

   }
}
