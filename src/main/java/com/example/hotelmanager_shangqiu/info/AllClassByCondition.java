/*
 * Holds one department record with ids, codes, names, type, sort order, contact and audit fields,
 * all as text.
 */
package com.example.hotelmanager_shangqiu.info;

public class AllClassByCondition {

    /**
     * orgId : 139
     * depCode : 2011
     * depCreateuser : 99
     * depType : 2
     * depId : 956
     * depName : 18中职挖掘机班
     * depSimpleName : 中职挖掘机班
     * depParentid : 883
     * depUpdateuser : 51117055377987129
     * depMark :
     * depSort : 1
     */
    public String depUpdatetime;

    public String orgId;
    public String depCode;
    public String depCreateuser;
    public String depType;
    public String depPrincipal;
    public String depId;
    public String depName;
    public String depSimpleName;
    public String depParentid;
    /**
     * Text keeps the 17-digit sample value, which is past the int range.
     */
    public String depUpdateuser;
    public String depMobile;
    public String depCreatetime;
    public String depMark;
    public String depSort;

}
