/*
 * Room application record like XuanRoomDetailsBean, but with room fields and haveMontitor in place
 * of bedInfo, all Strings.
 */
package com.example.hotelmanager_shangqiu.info;

public class XuanshizDetailsBean {
    public String applyState;
    public String stuId;
    public String applyTime;
    public String imgUrl;
    public String classInfo;
    public String s_id;
    public String roomInfo;
    public String roomId;
    public String s_name;
    public String haveMontitor;
}
