/*
 * Holds four strings, and success is a string here rather than a boolean.
 */
package com.example.hotelmanager_shangqiu.info;

public class InsertDormitory {
    public String rescode;
    public String resmsg;
    public String data;
    public String success;


}
