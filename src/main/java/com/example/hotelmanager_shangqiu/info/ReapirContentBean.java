/*
 * Holds a set of int counters, each 0 until assigned; nothing here sums or cross-checks them.
 */
package com.example.hotelmanager_shangqiu.info;

public class ReapirContentBean {


    public int dshCount;
    public int dwxCount;
    public int yzdCount;
    public int dwgCount;
    public int dpgCount;
    public int ypgCount;
    public int dpjCount;
    public int ypjCount;
    public int yshCount;
    public int ybhCount;
    public int ywgCount;
    public int ygqCount;
}
