/*
 * Holds a goods value and a number, both as text.
 */
package com.example.hotelmanager_shangqiu.info;

public class Bean {
    public String goods;
    public String number;
}
