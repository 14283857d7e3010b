/*
 * Holds a name and id pair as two strings, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class LouyuBean {

    public String name;
    public String id;


}
