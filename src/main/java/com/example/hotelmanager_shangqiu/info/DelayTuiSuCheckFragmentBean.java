package com.example.hotelmanager_shangqiu.info;

/**
 * id values such as 56372875228708183 exceed 2^53, so keep them as strings.
 */
public class DelayTuiSuCheckFragmentBean {
    /**
     * buildingName : 右楼
     * delayReason : 没钱钱啊
     * sex :
     * sId : 131
     * rejectReason :
     * studentId : 51117632036850081
     * checkMan :
     * passTime :
     * yhtsType : 5
     * stepId : 0
     * bedName : null
     * roomName : 509
     * yhtsTypeName : 缓退宿
     * id : 56372875228708183
     * bedId : 0
     * state : 1
     * yxName : 宁县校区
     */
     public String buildingName;
     public String delayReason;
     public String sex;
     public String sId;
     public String studentName;
     /**
      * rejectReason, checkMan and passTime were blank in the sample.
      */
     public String rejectReason;
     public String yhzDate;
     public String studentId;
     public String checkMan;
     public String passTime;
     /**
      * yhtsType arrives with its display text in yhtsTypeName, for example "5" with 缓退宿.
      */
     public String yhtsType;
     public String stepId;
     public String applyTime;
     /**
      * In the sample, bedName was null while bedId was "0", so check both before display.
      */
     public String bedName;
     public String roomName;
     public String yhtsTypeName;
     public String id;
     public String bedId;
     public String state;
     public String yxName;
}
