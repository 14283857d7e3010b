/*
 * Holds an image URL, an id and a name as three strings.
 */
package com.example.hotelmanager_shangqiu.info;

public class KitchenListBean {
   public String drImageUrl;
   public String drId;
   public String drName;


}
