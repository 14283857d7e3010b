/*
 * Pairs a label with an int value that defaults to 0, plus a sort String.
 */
package com.example.hotelmanager_shangqiu.info;

public class RestaurantPopularity {

    public String label;
    public int value;
    public String sort;
}
