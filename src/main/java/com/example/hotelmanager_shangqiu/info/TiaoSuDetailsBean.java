/*
 * Thirteen string fields covering the applicant, the exchange partner, beds, reason, state and two
 * image URLs.
 */
package com.example.hotelmanager_shangqiu.info;

public class TiaoSuDetailsBean {

    public String applyName;
    public String applySid;
    public String applyTime;
    public String applyCode;
    public String exchangeBed;
    public String exchCode;
    public String exchName;
    public String exReason;
    public String applyState;
    public String imageUrl;
    public String classInfo;
    public String applyBed;
    public String stuimgUrl;

}
