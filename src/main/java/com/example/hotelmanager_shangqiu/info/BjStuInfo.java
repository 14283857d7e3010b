package com.example.hotelmanager_shangqiu.info;

/**
 * The sample imgUrl is a bare file name, not a full URL.
 */
public class BjStuInfo {
    /**
     * s_sex : 0
     * stuNo : 11409
     * classInfo : 服装班
     * grade : 14
     * imgUrl : 2018062815454001767y.jpeg
     * xlName : 16
     * bedInfo : 102床
     */

    public String s_sex;
    public String stuNo;
    /**
     * mobile, id_card and rxTime are absent from the sample and may be null.
     */
    public String mobile;
    public String classInfo;
    public String s_name;
    public String grade;
    public String id_card;
    public String imgUrl;
    public String xlName;
    public String bedInfo;
    public String rxTime;
}
