/*
 * Holds one record of twelve string fields and an int proceId, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class HeadCheckFragmentBean {

    public String buildingName;
    public String sName;
    public String isapply;
    public String passTime;
    /**
     * proceId is an int, so an unset value reads 0 rather than null.
     */
    public int proceId;
    public String roomName;
    public String sId;
    public String roomId;
    public String campusName;
    public String sex;
    public String id;
    public String studentId;
    public String applyTime;


}
