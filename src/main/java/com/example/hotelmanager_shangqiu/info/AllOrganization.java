/*
 * Holds one organization record with ids, codes, names, type, contact, sort and audit fields, all
 * as text.
 */
package com.example.hotelmanager_shangqiu.info;

public class AllOrganization {
    /**
     * orgId : 139
     * orgCode : 2011
     * orgCreateuser : 84
     * orgType : 5
     * orgSimpleName : 教务中心
     * orgName : 教务中心
     * orgUpdateuser : 51117055377987129
     * insId : 64
     * orgMark :
     * orgSort : 1
     */

    public String orgUpdatetime;
    public String orgId;
    public String orgCode;
    public String orgCreateuser;
    public String orgType;
    public String orgPrincipal;
    public String orgSimpleName;
    public String orgName;
    /**
     * Kept as text, so the 17-digit sample value, which is past the int range, keeps every digit.
     */
    public String orgUpdateuser;
    public String orgMobile;
    public String insId;
    public String orgCreatetime;
    public String orgMark;
    public String orgSort;
}
