/*
 * Holds a single int SUM, which reads 0 until it is set.
 */
package com.example.hotelmanager_shangqiu.info;

public class GetScoreBean {
public int SUM;


}
