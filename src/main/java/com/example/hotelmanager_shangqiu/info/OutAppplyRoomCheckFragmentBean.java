/*
 * Holds one application record as public fields, all Strings except proceId.
 */
package com.example.hotelmanager_shangqiu.info;

public class OutAppplyRoomCheckFragmentBean {

    public String studentName;
    public String majorName;
    public String isapply;

    public String passTime;
    public String sex;
    public String studentId;
    /**
     * The only int here, so it defaults to 0 rather than null, and an unset value cannot be told
     * apart from a real 0.
     */
    public int proceId;
    public String reason;
    public String class_name;
    public String outTime;
    public String sId;
    public String id;
    public String grade;
    public String inputUser;
    public String endTime;
    public String facultName;
    public String applyTime;
}
