/*
 * Holds a Detail record, a list of pictures, a list of Listkfitem groups, an int error code and a
 * message, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class JiLuDetailsBean {

   public Detail detail;
   public List<Listpicture> listPicture;
   public List<Listkfitem> listKfItem;
   public int errorCode;
   public String errorMessage;


   public class Detail {
      public String roomNo;
      public String checkId;
      public String younouse;
      public String totalPoint;
      public String checkDate;
      public String roomInfor;

   }

   public class Listpicture {
      public String imgUrl;


   }

   /**
    * Each group holds a bigId, a bigName and a list of Listlittleitem names; Listlittleitem is
    * nested two levels deep, so creating one needs a Listkfitem instance.
    */
   public class Listkfitem {
      public String bigName;
      public List<Listlittleitem> listLittleItem;
      public String bigId;


      public class Listlittleitem {
         public String littleName;

      }
   }
}
