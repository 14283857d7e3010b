package com.example.hotelmanager_shangqiu.info;

/**
 * In the sample, pType and pids were null, so callers must handle null.
 */
public class AllYuanxiBean {
    /**
     * id : 77.68
     * pid : 77
     * pName : 
     * organizeNo : 3
     * pType : null
     * pids : null
     */

    public String id;
    public String pid;
    public String pName;
    public String organizeNo;
    public String pType;
    public String pids;
}
