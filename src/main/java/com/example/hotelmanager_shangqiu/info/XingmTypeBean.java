/*
 * Plain id and name pair for one type-list entry, both Strings.
 */
package com.example.hotelmanager_shangqiu.info;

//性命种类类实体类
public class XingmTypeBean {
    public String id;
    public String name;
}
