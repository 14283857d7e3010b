/*
 * Holds the same twenty-three string fields and int fordays as LeaveCheckApproveBean, but as a
 * separate type, so an instance of one cannot be assigned to the other.
 */
package com.example.hotelmanager_shangqiu.info;

public class LeaveCheckRejectBean {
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
    * An unset fordays reads 0 rather than null.
    */
   public int fordays;
   public String askType;
   public String remark;
   public String majorName;
   public String studentName;
   public String campus;
   public String studentId;
}
