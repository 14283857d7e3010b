/*
 * Holds a name, start and end date strings and an int point that reads 0 until set.
 */
package com.example.hotelmanager_shangqiu.info;

public class FindStudenrBean {


  public String enddate;
  public int point;
  public String startdate;
  public String name;


}
