/*
 * Holds one page of Rows records plus int total, page count and current page number, with no
 * methods.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class FirstNewsBean {
   public int total;
   public List<Rows> rows;
   public int totPage;
   public int currentpageNo;
   /**
    * Non-static inner class of string fields; the rows list stays null until assigned.
    */
   public class Rows {
      public String source;
      public String keyword;
      public String createDate;
      public String id;
      public String url;
      public String isRead;
      public String imgUrl;
      public String title;
      public String content;
      public String author;
      public String click;


   }
}
