/*
 * Holds an image URL, an id, a name and a floor number as four strings.
 */
package com.example.hotelmanager_shangqiu.info;

public class KitchenHierarchyBean {
   public String drImageUrl;
   public String drId;
   public String drName;
   public String wFloorNum;


}
