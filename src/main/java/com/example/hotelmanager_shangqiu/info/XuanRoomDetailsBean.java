/*
 * One person's room application as flat Strings: identifiers, time and state, photo URL, class and
 * bed text.
 */
package com.example.hotelmanager_shangqiu.info;

//选寝该人所有信息实体类
public class XuanRoomDetailsBean {
    public String stuId;
    public String s_id;//宿舍ID
    public String applyTime;
    public String applyState;
    public String imgUrl;
    public String classInfo;//年级班级
    public String bedInfo;
    public String s_name;
}
