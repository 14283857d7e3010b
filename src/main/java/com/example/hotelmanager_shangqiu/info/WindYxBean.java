package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * One top-level row with its counts held as strings, plus a listZy list of per-entry breakdowns
 * with matching count fields. The list is null until assigned.
 */
public class WindYxBean {

    public String yxId;
    public String yxName;
    public String stuCount;
    public String stuYrzCount;
    public String stuWrzCount;
    public String bjCount;
    public String zyCount;
    public List<Listzy> listZy;

    /**
     * Inner, non-static class; each Listzy needs an enclosing WindYxBean instance.
     */
    public class Listzy {

        public String zyId;
        public String zyName;
        public String zyXstuCount;
        public String zyXyrzCount;
        public String zyXwrzCount;
        public String zyXbjCount;
    }
}
