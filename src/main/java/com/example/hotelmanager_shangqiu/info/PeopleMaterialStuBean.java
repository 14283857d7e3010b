/*
 * Holds a student profile record as public String fields. Its names largely overlap
 * PeopleMaterialBean, but the two classes share no supertype, so values must be copied field by
 * field to move between them.
 */
package com.example.hotelmanager_shangqiu.info;

public class PeopleMaterialStuBean {

    public String marital_status;
    public String imgUrl;
    public String political_status;
    public String del_flag;
    public String buildId;
    public String remark;
    public String id_card;
    public String password;
    public String origin;
    public String yName;
    public String bedInfor;
    /**
     * facultyName, like className below, exists here but not in PeopleMaterialBean.
     */
    public String facultyName;
    public String class_code;
    public String zName;
    public String email;
    public String create_date;
    public String admission_time;
    public String s_name;
    public String s_id;
    public String bedName;
    public String img_url;
    public String education;
    public String s_sex;
    public String portrait_url;
    public String buildName;
    public String areaId;
    public String grade;
    public String home_address;
    public String family_tel;
    public String nationals;
    public String bName;
    public String areaName;
    public String birthday;

    public String id;
    public String mobile;
    public String repairAddress;
    public String update_date;
    public String update_user;
    /**
     * className is separate from class_code, and both start null.
     */
    public String className;
    public String type;
}
