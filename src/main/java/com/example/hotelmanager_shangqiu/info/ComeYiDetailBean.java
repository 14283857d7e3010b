package com.example.hotelmanager_shangqiu.info;

/**
 * studentCode keeps its leading zero (05230300) only as text.
 */
public class ComeYiDetailBean {
    /**
     * studentCode : 05230300
     * bedName : 床位名称：HT-3-6-3014
     * solve : 3
     * proType : 19
     * id : 51139168979053107
     * solveContent : 已处理
     * imgUrl : 21
     * schoolInfo : HT(教) 机械制造
     */

    public String studentCode;
    /**
     * The sample value already includes the label "床位名称：". schoolInfo has no label.
     */
    public String bedName;
    public String studentName;
    public String proTime;
    public String solve;
    public String proType;
    public String id;
    public String solveContent;
    public String imgUrl;
    public String schoolInfo;
    public String userId;
    public String username;
    /**
     * s_sex is text, so compare it with "0" or "1".
     */
    public String s_sex; //性别0女1男
    public String studentId;
}
