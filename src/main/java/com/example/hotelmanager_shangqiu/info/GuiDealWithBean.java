/*
 * Holds eight string fields for one record, with no methods; any unset field stays null.
 */
package com.example.hotelmanager_shangqiu.info;

public class GuiDealWithBean {
    public String s_name;
    public String studentId;
    public String s_id;
    public String recordId;
    public String bjName;
    public String bedinfo;
    public String typeName;
    public String passTime;


}
