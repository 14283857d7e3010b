/*
 * Holds one id and name with a list of Bedinfo id and name pairs, plus two loose strings, bedInfo2
 * and roomStandard.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * 楼层管理---【选择楼内楼层，楼内床位】的实体类
 */
public class SelectRoomCengFangjianBean {

    public String id;
    public String name;
    public String bedInfo2;//用于楼层以同样的床位来布置
    public String roomStandard;//人员标准
    // 当前房间下的床位数组实体类
    public List<Bedinfo> bedInfo;


    /**
     * Inner, non-static class; creating one needs an enclosing SelectRoomCengFangjianBean.
     */
    public class Bedinfo {

        public String id;
        public String name;

    }
}
