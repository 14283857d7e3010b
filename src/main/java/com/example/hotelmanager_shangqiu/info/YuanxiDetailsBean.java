/*
 * Carries one set of department totals in a nested Datanum and a per-grade breakdown as a list of
 * Gradelist rows.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

//院系详情
public class YuanxiDetailsBean {
    public Datanum departDataNum;
    public List<Gradelist> gradeList;

    public class Datanum {
        public String nightNum;
        /**
         * normalNum, leave and total are floats here but Strings in Gradelist, so combining the
         * two levels needs parsing, and an unset float reads 0.0.
         */
        public float normalNum;
        public String nobackNum;
        public float leave;
        public float total;
        public String notReturnNum;
        public String notBrushNum;
        public String earlyNum;
    }

    public class Gradelist {
        public String nightNum;
        public String normalNum;
        public String nobackNum;
        public String leave;
        public String total;
        public String gradeId;
        public String gradeName;
        public String notReturnNum;
        public String notBrushNum;
        public String earlyNum;
    }
}
