/*
 * Holds one record of string fields plus a list of Imglist image URL holders, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class LoseGoodsListBean {
   /**
    * Stays null until assigned; each Imglist needs an enclosing LoseGoodsListBean.
    */
   public List<Imglist> imgList;
   public String title;
   public String goodsDescription;
   public String type;
   public String id;
   public String contactPhone;
   public String contactPerson;
   public String place;
   public String createDate;


   public class Imglist {
      public String imgUrl;

   }
}
