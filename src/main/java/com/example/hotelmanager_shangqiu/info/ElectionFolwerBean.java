/*
 * Holds six string fields for one entry, with no methods; unset fields stay null.
 */
package com.example.hotelmanager_shangqiu.info;

public class ElectionFolwerBean {

    public String classinfo;
    public String s_id;
    public String portrait_url;
    public String img_url;
    public String s_name;
    public String bedinfo;

}
