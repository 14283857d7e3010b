/*
 * Holds one move-out application row as strings: student, building, room, bed, approval flag and
 * times. The one exception is proceId, which is an int and defaults to 0.
 */
package com.example.hotelmanager_shangqiu.info;

//退宿申请审批实体类
public class TuiSuCheckFragmentBean {

    public String id;//退宿申请单id
    public String studentId;
    public String studentName;
    public String buildingName;
    public String roomName;
    public String bedName;
    public String sex;
    public String applyTime;
    public String isapply;
    public String sId;
    public String bedId;
    public String passTime;
    public int proceId;
    public String ruBedId;
    public String outProcesId;
    public String keyboo;
    public String outResource;
    public String outType;
    public String img_url;


}
