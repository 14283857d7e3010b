/*
 * Plain record of four String fields, each null until assigned.
 */
package com.example.hotelmanager_shangqiu.info;

public class RestaurantWindow {

    public String drId;
    public String drName;
    public String wName;
    public String wImageUrl;
}
