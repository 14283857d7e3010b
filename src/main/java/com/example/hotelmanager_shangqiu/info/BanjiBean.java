/*
 * Holds one class as a name and an id.
 */
package com.example.hotelmanager_shangqiu.info;

public class BanjiBean {
    /**
     * name : 18中专护理班2
     * id : 051017631117538676
     */

    public String name;
    public String id;
}
