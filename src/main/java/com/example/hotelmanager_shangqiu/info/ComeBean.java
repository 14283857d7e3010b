package com.example.hotelmanager_shangqiu.info;

/**
 * id values such as 51139272866417767 exceed 2^53, so keep them as strings.
 */
public class ComeBean {
    /**
     * bedinformation : 小平房北户
     * bedinfo : HT-3-13-1468
     * studentName : 学生
     * state : 0
     * id : 51139272866417767
     */
    public String bedinformation;
    public String bedinfo;
    public String studentName;
    public String state;
    /**
     * keyDate and studentMobile are absent from the sample.
     */
    public String keyDate;
    public String studentMobile;
    public String id;
}
