package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;

/**
 * Serializable, so any new field must also be serializable or serializing fails.
 */
public class SleepQueryBean implements Serializable {

   public String strName;//名字
   public String html1;//早归人数
   public String html2;//夜查人数
   public String html3;//正常率
   public String html4;//缺日率
   public String goSleepRate;//按时就寝率
   public String warnCount;//预警人数
   public String imgUrl;
}
