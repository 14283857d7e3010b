/*
 * Eleven string fields; img_url and s_id keep underscores, unlike the camel-case fields beside
 * them.
 */
package com.example.hotelmanager_shangqiu.info;

/*
* 退宿申请返回的图片信息
*
* */
public class SelectRoomTuBean {

    public String bedName;
    public String id;
    public String img_url;
    public String isapply;
    public String organizeName;
    public String roomInfor;
    public String roomName;
    public String s_id;
    public String state;
    public String studentName;
    public String hobby;

}
