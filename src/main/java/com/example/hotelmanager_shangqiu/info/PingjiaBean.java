/*
 * Three int counts, each 0 until set; nothing computes a total from them.
 */
package com.example.hotelmanager_shangqiu.info;

public class PingjiaBean {
    public int goodCount;
    public int pjCount;
    public int badCounnt;
}
