/*
 * Plain record of String fields. noBackState and nobackTime are text and need parsing before
 * comparison.
 */
package com.example.hotelmanager_shangqiu.info;

public class ReeorListBean {

    public String studentName;
    public String studentSId;
    public String studentId;
    public String bjName;
    public String noBackState;
    public String nobackTime;
    public String imgUrl;
}
