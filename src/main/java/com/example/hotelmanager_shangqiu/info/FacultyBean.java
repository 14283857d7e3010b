/*
 * Holds an id and name pair as two public strings, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class FacultyBean {
   public String id;
   public String name;


}
