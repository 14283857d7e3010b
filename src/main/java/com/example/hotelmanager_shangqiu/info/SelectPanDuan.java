/*
 * Result of a room lookup: an int errorCode and its message, plus the room's id, info and type as
 * strings.
 */
package com.example.hotelmanager_shangqiu.info;

public class SelectPanDuan {
//    【1】1 如果房间在考核记录里有 那么查询该房间一个月以内有没有打分记录的房间
//
//    【2】2 如果房间不在房间考核里 或者有房间考核记录但是需要添加一个月之前没有打分记录的房间
    public int errorCode;
    public String errorMessage;
    public String roomId;
    public String roomInfo;
    public String roomType;
}
