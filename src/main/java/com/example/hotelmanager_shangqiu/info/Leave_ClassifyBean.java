/*
 * Holds a name and id pair as two strings, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class Leave_ClassifyBean {
    public String name;
    public String id;


}
