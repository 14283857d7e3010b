package com.example.hotelmanager_shangqiu.info;

/**
 * Holds a name and an id, both as text.
 */
public class ComeRegisterBean {
    /**
     * name : 未拿钥匙
     * id : 0
     */

    public String name;
    public String id;

}
