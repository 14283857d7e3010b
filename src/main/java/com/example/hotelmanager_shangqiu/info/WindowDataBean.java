/*
 * Three string fields: an id, a name and a number kept as text.
 */
package com.example.hotelmanager_shangqiu.info;

public class WindowDataBean {

    public String wId;
    public String wName;
    public String wNum;
}
