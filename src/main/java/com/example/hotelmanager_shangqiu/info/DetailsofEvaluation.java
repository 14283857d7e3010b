/*
 * Holds one record of six string fields and six float fields, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class DetailsofEvaluation {



    public String rrDate;

    public  String rrName;
    public  String drName;
    public String rrId;
    public String rrNum;
    /**
     * Unset float fields read 0.0 rather than null.
     */
    public float rrDeal;
    public float rrComprehensiveEvaluation;
    public float rrTaste;
    public float rrPrice;
    public float rrSafetyHealth;
    public float rrServiceImage;
    public  String rrRemark;



}
