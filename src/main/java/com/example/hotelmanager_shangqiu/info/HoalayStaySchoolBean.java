/*
 * Holds one record with start and end dates as java.util.Date and the rest as strings.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.Date;

public class HoalayStaySchoolBean {
    /**
     * Date is mutable, so a caller changing a shared instance also changes this field.
     */
    public Date endDate;
    public String inputUser;
    public String id;
    public String remark;
    public String updateUser;
    public Date startDate;
    public String inputTime;
    public String name;
    public String updateTime;


}
