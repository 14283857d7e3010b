/*
 * Serializable holder for one selectable person, with name, portrait, sex, ids and an isChecked
 * flag.
 */
package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;

public class AllSendPerson implements Serializable {

    public String personnelName;//人员姓名
    public String portrait_url;//同学头像
    public String sex;//人员性别(1=男;0=女)
    public String personnelId;//人员编号
    public String id;
    public boolean isChecked; //是否被选中
    public String code;
}
