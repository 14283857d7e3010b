/*
 * Holds one post record as public Strings. It has every non-list field of NewSerciveHuif plus
 * service_name, and no image list.
 */
package com.example.hotelmanager_shangqiu.info;

public class ReplyPersonBean {

    public String checkType;
    public String click_rate;
    public String createDate;
    public String portrait_url;
    public String content;
    public String postName;
    public String serviceTypeId;
    public String id;
    public String title;
    public String service_name;
    public String thread_rate;
    public String createtime;
    public String state;
}
