/*
 * Holds one transfer application row: ids, applicant, current and target beds, approval flag and
 * times, all as strings except proceId. It also carries reason, sName and sIds beside the similar
 * reasonName and sId.
 */
package com.example.hotelmanager_shangqiu.info;

public class TiaoRoomCheckFragmentBean {//调寝申请审批实体列表

    /**
     * id//调寝申请id
     * proceId//调寝申请审批id
     * sId//申请人id
     * reasonName//原因
     * applyName//申请人姓名
     * applySid//申请人学号
     * applyTime//申请时间
     * dqBed//当前床位
     * ytBed//迁至床位
     * imageUrl// 班级头像
     * isapply//是否批准
     * passTime//审批时间
     * exchangeId//调换人id
     * exchangeBedId//调至调换人床位
     * applyBedId//调至申请人床位
     */

    public String id;
    /**
     * Int, so an absent value reads as 0 rather than null.
     */
    public int proceId;
    public String sId;
    public String reasonName;
    public String applyName;
    public String applySid;
    public String applyTime;
    public String dqBed;
    public String ytBed;
    public String imageUrl;
    public String isapply;
    public String passTime;
    public String exchangeId;
    /**
     * Kept apart from reasonName; both can hold values independently.
     */
    public String reason;
    public String sName;
    public String exchangeBedId;
    public String applyBedId;
    /**
     * A separate string from sId, with no code here relating the two.
     */
    public String sIds;


}
