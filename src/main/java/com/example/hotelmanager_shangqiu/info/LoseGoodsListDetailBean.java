/*
 * Holds one detailed record as string fields plus a list of ImgList image URL holders, with no
 * methods.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class LoseGoodsListDetailBean {
   public String audit_opinion;
   public String release_source;
   public String receive_data;
   /**
    * Stays null until assigned; ImgList is a non-static inner class, so each item needs an
    * enclosing LoseGoodsListDetailBean.
    */
   public List<ImgList> imgList;
   public String found_data;
   public String goodsId;
   public String title;
   public String place_data;
   public String removed_date;
   public String place;
   public String receive_id;
   public String removed_person;
   public String modifyDate;
   public String type;
   public String contactAddress;
   public String id;
   public String contactPhone;
   public String auditDate;
   public String goodsDescription;
   public String lostnumber;
   public String receive_place_id;
   public String contactPerson;
   /**
    * state is a plain string, so any check on it compares text; contactPerson and contactPerson_id
    * are separate fields, and nothing here keeps them in step.
    */
   public String state;
   public String lostname;
   public String auditPerson;
   public String createDate;
   public String contactPerson_id;

   public class ImgList {
      public String imgUrl;


   }
}
