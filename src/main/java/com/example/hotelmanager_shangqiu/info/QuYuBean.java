/*
 * Plain id and name pair held as public Strings.
 */
package com.example.hotelmanager_shangqiu.info;

public class QuYuBean {

    public String id;
    public String name;
}
