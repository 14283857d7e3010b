/*
 * Holds a state and a bed name as two strings, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class ImgBean {
   public String state;
   public String bedName;


}
