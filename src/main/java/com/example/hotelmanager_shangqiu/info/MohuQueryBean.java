/*
 * Holds a type, a push id and an error code as three strings.
 */
package com.example.hotelmanager_shangqiu.info;

public class MohuQueryBean {
   public String type;
   public String pushId;
   public String errorCode;


}
