/*
 * Holds a content string and a send date string, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class DucuListBean {

   public String content;
   public String sendDate;

}
