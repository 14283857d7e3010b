package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of datadepot/api/iLaunchedIt (Urls.MEFAQI): the applications the user started, one list
 * per kind, parsed by Gson. Field names are the JSON keys. Every kind carries id, type, state and
 * time; the nested classes are Serializable because their lists travel in a Bundle.
 */
public class MyFaQiBean {

    public List<Baox> baox;
    public List<Qingjsq> qingjsq;
    public List<Tiaos> tiaos;
    public List<Tuis> tuis;
    public List<Xuansz> xuansz;
    public List<Wais> wais;
    public List<Jiaqlx> jiaqlx;
    public List<Xuanf> xuanf;

    public List<Baox> getBaox() {
        return baox;
    }

    public List<Qingjsq> getQingjsq() {
        return qingjsq;
    }

    public List<Tiaos> getTiaos() {
        return tiaos;
    }

    public List<Tuis> getTuis() {
        return tuis;
    }

    public List<Xuansz> getXuansz() {
        return xuansz;
    }

    public List<Wais> getWais() {
        return wais;
    }

    public List<Jiaqlx> getJiaqlx() {
        return jiaqlx;
    }

    public List<Xuanf> getXuanf() {
        return xuanf;
    }

    /** 报修 (repair) application. */
    public static class Baox implements Serializable {
        public String id;
        public String type;
        public String state;
        public String time;
        public String title;
        public String content;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }
    }

    /** 请假申请 (leave) application. */
    public static class Qingjsq implements Serializable {
        public String id;
        public String type;
        public String state;
        public String time;
        public String askType;
        public String leaveDate;
        public String endDate;
        public String fordays;
        public String reason;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }
    }

    /** 调宿 (room change) application. */
    public static class Tiaos implements Serializable {
        public String id;
        public String type;
        public String state;
        public String time;
        public String frontBed;
        public String behindBed;
        public String reason;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }
    }

    /** 退宿 (check-out) application. */
    public static class Tuis implements Serializable {
        public String id;
        public String type;
        public String state;
        public String time;
        public String sId;
        public String frontBed;
        public String reason;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }
    }

    /** 选室长 (room head) application. */
    public static class Xuansz implements Serializable {
        public String id;
        public String type;
        public String state;
        public String time;
        public String frontBed;
        public String haveMontitor;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }
    }

    /** 外宿 (living out) application. */
    public static class Wais implements Serializable {
        public String id;
        public String type;
        public String state;
        public String time;
        public String startTime;
        public String endTime;
        public String reason;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }
    }

    /** 假期留校 (holiday stay) application. */
    public static class Jiaqlx implements Serializable {
        public String id;
        public String type;
        public String state;
        public String time;
        public String name;
        public String startTime;
        public String endTime;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /** 选房 (room choice) application. */
    public static class Xuanf implements Serializable {
        public String id;
        public String type;
        public String state;
        public String time;
        public String frontBed;
        public String tag;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

        public String getTag() {
            return tag;
        }
    }
}
