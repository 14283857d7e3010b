package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * One row with its counts as strings, plus a listBj list of nested rows with matching counts. The
 * list is null until assigned, and each Listbj needs an enclosing WindZyBean.
 */
public class WindZyBean {

    public String zyId;
    public String zyName;
    public String stuCount;
    public String stuYrzCount;
    public String stuWrzCount;
    public String bjCount;
    public List<Listbj> listBj;

    public class Listbj {

        public String bjId;
        public String bjName;
        public String bjXstuCount;
        public String bjXyrzCount;
        public String bjXwrzCount;
    }
}
