/*
 * Holds four integer counters; in the sample they are 6, 57, 40 and 81.
 */
package com.example.hotelmanager_shangqiu.info;

public class BaoXcountBean {

    /**
     * wwcCount : 6
     * littleCount : 57
     * centerCount : 40
     * bigCount : 81
     */

    public int wwcCount;
    public int littleCount;
    public int centerCount;
    public int bigCount;
}
