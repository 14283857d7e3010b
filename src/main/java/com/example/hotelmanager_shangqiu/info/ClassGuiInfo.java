/*
 * Holds class card swipe data: one set of summary counts and a list of per-student swipe records
 * with card, time, reader and direction.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class ClassGuiInfo {
    public Datanum dataNum;
    public List<Studentlist> studentList;
    public class Datanum {
        /**
         * total, normalNum and leave are float while the other counts are int, so arithmetic
         * mixing them is done in float.
         */
        public float total;
        public float normalNum;
        public float leave;
        public int notReturnNum;//未返校数
        public int nightNum;
        public int nobackNum;//未归数
        public int notBrushNum;//未刷卡数
        public int earlyNum;//早归数
    }

    public class Studentlist {
        public String yxId;
        public String zyId;
        public String bjId;
        public String xqId;
        public String imgUrl;
        public String passNo;
        public String studentId;
        public String s_id;
        public String studentName;
        public String class_code;	//	班级code
        public String organizeName;	//	组织部门名称
        public String breakMark;//	交卡 没交卡图片
        public String cardId;	//	物流卡号
        public String passTime;//	时间
        public String alleyName;//	刷卡机名称
        public String recordId;	//	学生刷卡记录表id
        public String alleyId;	//	刷卡机id
        /**
         * Being text, passType holds the strings 1 or 2, not numbers.
         */
        public String passType;//	通道类型  1为进2为出
    }
}
