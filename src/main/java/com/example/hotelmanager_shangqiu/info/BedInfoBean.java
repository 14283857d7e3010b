package com.example.hotelmanager_shangqiu.info;

/**
 * In the sample, type was null.
 */
public class BedInfoBean {
    /**
     * rid : 1
     * name : 01床
     * isuse : 0
     * id : 1
     * inputuser : 1
     * updateuser : 1
     * state : 0
     * type : null
     */

    public String rid;
    public String name;
    /**
     * isuse is text ("0" in the sample), so compare it with equals.
     */
    public String isuse;
    public String inputtime;
    public String id;
    public String inputuser;
    public String updateuser;
    public String state;
    public String type;
}
