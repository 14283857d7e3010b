/*
 * Holds one room record as public String fields, including sizes, flags and state, all as text
 * that needs parsing before numeric use.
 */
package com.example.hotelmanager_shangqiu.info;

public class RoomNumberBean {

    public String delFlag;
    public String isUse;
    /**
     * Named Long: within this class, the simple name Long used in an expression resolves to this
     * String field, not java.lang.Long, because Java prefers a variable when a name is ambiguous.
     */
    public String Long;
    public String high;
    public String mark;
    public String wide;
    public String updateUser;
    public String remark;
    public String roomArea;
    public String roomFace;
    public String renderingSrc;
    public String inputTime;
    public String bId;
    public String suiteType;
    public String roomType;
    public String roomState;
    public String equityType;
    public String inputUser;
    public String roomStandard;
    public String airconditioner;
    public String planeSrc;
    public String roomFun;
    public String isRent;
    public String roomSex;
    public String floorNum;
    public String updateTime;
    public String roomNo;
    public String name;
    public String id;
    public String state;
    public String isTop;
    public String isBut;
}
