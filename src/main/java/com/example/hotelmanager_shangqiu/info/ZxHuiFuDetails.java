/*
 * Flat String record pairing zcontent with replyContent and the sender's identifiers, where flags
 * such as isboard and tag are text and must be tested with equals.
 */
package com.example.hotelmanager_shangqiu.info;

//管理员回复和学生留言的实体类
public class ZxHuiFuDetails {

    public String replyContent;
    public String id;
    public String imgUrl;
    public String contype;
    public String isboard;
    public String userId;
    public String inputTime;
    public String zcontent;
    public String title;
    public String name;
    public String tag;
    public String s_name;
    public String sId;
}
