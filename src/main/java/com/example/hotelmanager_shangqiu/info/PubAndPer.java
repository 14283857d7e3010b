/*
 * Holds two lists, one of Liststu entries and one of Listassets entries, both null until assigned.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class PubAndPer {


    public List<Liststu> listStu;

    public class Liststu {
        public String stuName;
        public String id;
    }

    public List<Listassets> listAssets;

    /**
     * Has the same fields as PerDetaisInfo yet is a separate type, so entries must be copied to
     * convert between them.
     */
    public class Listassets {
        public String assetsId;
        public String assetsName;
        public boolean isChecked;
    }

}
