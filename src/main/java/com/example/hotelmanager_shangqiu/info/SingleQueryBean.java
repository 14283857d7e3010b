/*
 * A student's id and name plus five count fields, all held as strings.
 */
package com.example.hotelmanager_shangqiu.info;

public class SingleQueryBean {

    public String earlyNum;
    public String nightNum;
    public String nobackNum;
    public String normalNum;
    public String notReturnNum;
    public String studentId;
    public String studentName;
}
