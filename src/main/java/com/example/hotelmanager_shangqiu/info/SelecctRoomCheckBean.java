package com.example.hotelmanager_shangqiu.info;

/**
 * Check-in application row for approval; the field meanings are listed below.
 */
public class SelecctRoomCheckBean {

    /**
     * applyTime : 开始时间
     * bedId : 床位id
     * bedName : 床位名称
     * buildingName : 楼名
     * id : 查询请假的id（申请id）
     * inputUser : 录入人id
     * isapply : 是否批准
     * passTime : 审批时间
     * proceId : 入寝申请审批id
     * resource : 来源（checkIn带入  不显示）
     * roomName : 寝室名称
     * sId : 楼id
     * sex : 性别
     * studentId : 学生id
     * studentName : 学生名称
     */


    public String applyTime;
    public String bedId;
    public String bedName;
    public String buildingName;
    public String id;
    public String inputUser;
    public String isapply;
    public String passTime;
    /**
     * proceId is an int unlike the other ids, so a missing value reads as 0 rather than null.
     */
    public int proceId;
    public String resource;
    public String roomName;
    public String sId;
    public String sex;
    public String studentId;
    public String studentName;

}
