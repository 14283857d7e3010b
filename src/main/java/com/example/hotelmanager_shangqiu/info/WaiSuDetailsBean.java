package com.example.hotelmanager_shangqiu.info;

/**
 * Ten string fields for one application. The annotation hides every compiler warning for this
 * class.
 */
@SuppressWarnings("all")
public class WaiSuDetailsBean {

    public String reason;
    public String s_name;
    public String s_id;
    public String outTime;
    public String endTime;
    public String applyState;
    public String imgUrl;
    public String studentId;
    public String classInfo;
    public String applyTime;
}
