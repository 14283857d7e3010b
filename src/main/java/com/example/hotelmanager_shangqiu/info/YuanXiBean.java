/*
 * Plain id and name pair, both Strings, for one list entry.
 */
package com.example.hotelmanager_shangqiu.info;

//院系
public class YuanXiBean {
    public String id;
    public String name;
}
