/*
 * Holds one department record with the same fields as AllClassByCondition; the sample has type 3
 * under parent 614.
 */
package com.example.hotelmanager_shangqiu.info;

public class AllmajorByCondition {

    /**
     * orgId : 64
     * depCode : 041001
     * depCreateuser : 99
     * depType : 3
     * depPrincipal : 13
     * depId : 780
     * depName : 机械制造基础专业
     * depSimpleName : 机械制造基础专业
     * depParentid : 614
     * depUpdateuser : 51117631235652300
     * depMobile : 13
     * depMark :
     * depSort : 2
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
