/*
 * Implements Serializable so the whole object can be written out, which works only if the List
 * implementation stored in listImgUrl is itself serializable.
 */
package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;
import java.util.List;

//从消息--园区咨询 查看列表过来时的实体类
public class ZxBean implements Serializable {
    public String contype;
    public String sId;
    public String s_name;
    public String dxUserId;
    public String name;
    public String title;
    public String imgUrl;
    public String inputTime;
    public String zcontent;

    public List<String> listImgUrl;
}
