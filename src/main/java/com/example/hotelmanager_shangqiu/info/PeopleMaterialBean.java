/*
 * Holds a large profile record as public String fields only. It has no methods, so nothing
 * validates or converts values: dates, flags and codes all stay text, and each starts null.
 * Several fields differ only in naming style, and the class keeps both spellings as separate
 * members.
 */
package com.example.hotelmanager_shangqiu.info;

public class PeopleMaterialBean {

    public String duties;
    public String zwName;
    public String mobile;
    public String repairAddress;
    public String bedInfor;
    public String political_status;
    public String organizeName;
    public String marital_state;
    public String technical;
    public String bedName;
    public String education;
    public String origin;
    public String buildName;
    public String id_type;
    public String organize_id;
    public String bName;
    public String areaName;
    public String id_card;
    public String s_sex;
    public String entry_date;
    public String yName;
    public String zName;
    public String graduation_school;
    public String s_id;
    public String id;
    public String code;
    public String imgUrl;
    public String email;
    public String graduation_date;
    public String update_date;
    /**
     * sex and s_sex are distinct fields with no link between them, so filling one leaves the other
     * null.
     */
    public String sex;
    public String areaId;
    public String s_name;
    public String major;
    public String personnel_state;
    public String nationals;
    /**
     * political_state and political_status are independent fields, as are marital_state and
     * marital_status. Code must read whichever one its data actually fills.
     */
    public String political_state;
    public String home_address;
    public String buildId;
    public String family_tel;
    public String class_code;
    public String marital_status;
    public String type;
    public String grade;
    public String admission_time;
    public String birthday;
    public String create_date;
    /**
     * delFlag and del_flag are separate fields, and setting one leaves the other unchanged.
     */
    public String delFlag;
    public String del_flag;
    public String img_url;
    public String inputTime;
    public String inputUser;
    public String name;
    public String password;
    public String portrait_url;
    public String remark;
    public String updateTime;
    public String updateUser;
    /**
     * updateUser and update_user are also two unrelated fields, like updateTime and update_date.
     */
    public String update_user;
}
