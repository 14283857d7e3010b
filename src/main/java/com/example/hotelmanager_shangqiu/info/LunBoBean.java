/*
 * Holds a single image URL string, which is null until set.
 */
package com.example.hotelmanager_shangqiu.info;

public class LunBoBean {

    public String imgUrl;


}
