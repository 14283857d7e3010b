/*
 * Plain id and name pair held as public Strings.
 */
package com.example.hotelmanager_shangqiu.info;

public class NianjiBean {

    public String id;
    public String name;
}
