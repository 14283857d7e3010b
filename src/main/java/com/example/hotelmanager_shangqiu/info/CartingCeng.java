/*
 * Holds one floor entry: drId, floor name and floor id, all as text.
 */
package com.example.hotelmanager_shangqiu.info;

public class CartingCeng {
    /**
     * drId : 2675835498637591
     * floorName : G01
     * floorId : 2659884994430805
     */

    public String drId;
    public String floorName;
    public String floorId;
}
