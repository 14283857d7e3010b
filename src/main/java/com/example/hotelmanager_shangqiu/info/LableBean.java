/*
 * Holds a littleName and littleId pair as two strings, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class LableBean {
   public String littleName;
   public String littleId;


}
