/*
 * Holds a name and an id, both as text.
 */
package com.example.hotelmanager_shangqiu.info;

public class BreakCheckBean {

    /**
     * name : 违纪审核
     * id : 1
     */

    public String name;
    public String id;

}
