/*
 * Holds one dish category as an id and a name.
 */
package com.example.hotelmanager_shangqiu.info;

public class ClassificationDishes {
    /**
     * ftId : 1
     * ftName : 养生汤
     */

    public String ftId;
    public String ftName;
}
