/*
 * Holds one item with string fields, an int count and a checked flag, and it can be serialized.
 */
package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;

/**
 * 保存扣分项目信息
 */
public class KouFenTagBean implements Serializable{
     public String totalPoint;
     public String littleId;
     public String littleName;
     /**
      * cfCount starts at 0 and isChecked at false.
      */
     public int cfCount;
     public boolean isChecked;
}
