/*
 * Holds one record as twenty-three string fields and an int fordays, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class LeaveCheckApproveBean {
   public String sId;
   public String checkMen;
   public String leaveDate;
   public String sex;
   public String addreason;
   public String id;
   public String askName;
   public String grade;
   public String state;
   public String rejectReason;
   public String facultName;
   public String checkTime;
   public String reason;
   public String endDate;
   public String applyTime;
   public String rejectaddReason;
   public String class_name;
   /**
    * fordays is the only non-string field, so an unset value reads 0 rather than null, and nothing
    * here derives it from leaveDate or endDate.
    */
   public int fordays;
   public String askType;
   public String remark;
   public String majorName;
   public String studentName;
   public String campus;
   public String studentId;


}
