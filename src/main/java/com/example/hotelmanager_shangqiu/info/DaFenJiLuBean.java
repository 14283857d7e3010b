/*
 * Holds one scoring record as text; totalPoint arrives like 99.0 and needs parsing before
 * arithmetic.
 */
package com.example.hotelmanager_shangqiu.info;

public class DaFenJiLuBean {

    /**
     * checkId : 62188738888399053
     * totalPoint : 99.0
     * roomInfor : 梁园区127
     * roomNo :
     */

    public String checkDate;
    public String checkId;
    public String totalPoint;
    public String roomInfor;
    public String roomNo;
}
