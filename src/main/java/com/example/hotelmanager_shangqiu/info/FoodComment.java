/*
 * Holds an id and a name as two public strings, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class FoodComment {

  public String drId;
  public String drName;

}
