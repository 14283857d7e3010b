/*
 * Holds a name and an id, both as text.
 */
package com.example.hotelmanager_shangqiu.info;

public class CheckBeackBean {

    /**
     * name : 问题反馈审核
     * id : 6
     */

    public String name;
    public String id;

}
