/*
 * Holds one selectable asset entry; isChecked defaults to false.
 */
package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;

public class PerDetaisInfo implements Serializable{
    public String assetsId;
    public String assetsName;
    public boolean isChecked;
}
