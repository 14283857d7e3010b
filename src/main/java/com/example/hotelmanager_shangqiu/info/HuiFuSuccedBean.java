/*
 * Holds an error code and an error message as two strings.
 */
package com.example.hotelmanager_shangqiu.info;

public class HuiFuSuccedBean {
   public String errorCode;
   public String errorMessage;


}
