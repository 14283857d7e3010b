package com.example.hotelmanager_shangqiu.info;

/**
 * url is a relative path (app/lost/goToPrize in the sample).
 */
public class DealBanBean {

    /**
     * data :
     * name : 去认领
     * id : 1
     * url : app/lost/goToPrize
     */


    public String data;
    public String name;
    public String id;
    public String url;

}
