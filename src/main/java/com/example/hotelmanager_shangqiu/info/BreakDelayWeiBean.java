package com.example.hotelmanager_shangqiu.info;

/**
 * These fields are identical to BreakDelayYiBean's. Edits to one are not applied to the other.
 */
public class BreakDelayWeiBean {
    public String id;	//	违纪id
    public String sId;	//	学生编号
    public String studentName;	//	学生姓名
    public String bedinfo;	//	床位编号
    public String bedinformation;	//	床位信息
    public String studentMobile;	//	电话
    public String peccancyName;	//	违纪名称
    public String handleroption;	//处理意见
    public String handler;	//处理措施
    public String createDate;	//创建时间
}
