/*
 * Serializable holder for one detailed check item, pairing its name, number and base score with an
 * isChecked flag.
 */
package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;

public class AllMinuteCheckItem implements Serializable {
    public String imItemId;
    public String imItemName;
    public String imName;       //考核项目
    public String imId;         //考核项目编号
    public String imScore;      //基本分
    public String imRemark;     //检查说明
    public String state;        //基本分是否可改0-不可改 1可改
    public String imAddtime;
    public boolean isChecked;
}
