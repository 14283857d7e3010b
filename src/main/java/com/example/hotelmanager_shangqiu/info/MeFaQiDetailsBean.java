/*
 * Holds one record as fourteen string fields, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class MeFaQiDetailsBean {

    public String endDate;
    public String leaveDate;
    public String reason;
    public String s_name;
    /**
     * fordays is a string here, unlike the int field of the same name in the leave check beans.
     */
    public String fordays;
    public String imgUrl;
    public String outResource;
    public String s_id;
    public String stuId;
    public String roomInfo;
    public String applyState;
    public String classInfo;
    public String askType;
    public String applyTime;


}
