/*
 * Plain id and name pair, both public Strings starting null.
 */
package com.example.hotelmanager_shangqiu.info;

public class Perben {
    public String id;
    public String name;
}
