/*
 * Holds four string fields for one record, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class GzLookYjBean {
    public String f_content;
    public String f_id;
    public String f_inputtime;
    public String sendUserName;


}
