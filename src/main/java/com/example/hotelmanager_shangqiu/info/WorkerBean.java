/*
 * Flat staff profile in which every attribute, including dates and counts, is a String that stays
 * null when nothing assigns it.
 */
package com.example.hotelmanager_shangqiu.info;

//人员信息数据
public class WorkerBean {
    public String Lservice_management_id; //服务管理公司id
    public String id;
    public String education;  //学历
    public String position;
    public String code;
    public String name;
    public String title;//工种
    public String company; //服务类型
    public String serviceTypeId; //服务类型编号
    public String marital_state;  //婚否
    public String nationals;    //籍贯
    public String entry_date;  //入职日期
    public String sex;
    public String birthday;   //生日
    public String telephone;
    public String id_card;
    public String photo;    //图片
    public String password;
    public String address;
    public String remarks;   //现在住址
    /**
     * This count and repair_time are held as text, so they must be parsed before any arithmetic or
     * numeric sorting.
     */
    public String lre_count;  //近期评价
    public String repair_time;   //工单数
    public String personnel_state;
    public String createDate;
    public String modifyDate;

    public String state;
}
