/*
 * Holds one record of thirteen string fields, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class JiaQlxDetailBean {

    public String stuId;
    public String classInfo;
    public String applyState;
    public String name;
    public String s_name;
    public String applyTime;
    public String roomInfo;
    /**
     * The times are strings, so comparing start and end needs parsing first.
     */
    public String endTime;
    public String enterCard;
    public String s_id;
    public String imgUrl;
    public String startTime;
    public String applyResource;


}
