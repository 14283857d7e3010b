package com.example.hotelmanager_shangqiu.info;

/**
 * Id and name plus a boolean isChecked that starts false until set.
 */
public class WeiXiuBean {

    public String id;
    public String name;
    public boolean isChecked;
}
