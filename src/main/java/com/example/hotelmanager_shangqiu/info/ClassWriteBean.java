/*
 * Holds one entry with a class name, number, week, start and end times and ids, all as text.
 */
package com.example.hotelmanager_shangqiu.info;

public class ClassWriteBean {
    /**
     * id : 17
     * jiaoshi : 2414
     * classnum : 1
     * classname : fdjj
     * week : 1
     * studentId : 2807
     */

    public String id;
    public String jiaoshi;
    public String classnum;
    public String classname;
    public String week;
    public String starttime;
    public String endtime;
    public String studentId;
}
