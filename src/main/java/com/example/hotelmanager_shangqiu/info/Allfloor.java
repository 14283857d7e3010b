/*
 * Holds one floor as an id and a name.
 */
package com.example.hotelmanager_shangqiu.info;

public class Allfloor {

    /**
     * id : 1
     * name : 一楼
     */

    public String id;
    public String name;
}
