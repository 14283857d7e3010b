/*
 * Flat record of String fields that keeps the poster's details alongside a separate avatar and
 * name for the replying party, so one object describes both sides.
 */
package com.example.hotelmanager_shangqiu.info;

//我的私信评论list 的实体类
public class WodeXxBean {

    public String id;
    public String release_source;
    public String issuer_id;
    public String title;
    public String content;
    public String createDate;
    public String posterName;
    public String click_rate;

    public String portrait_url;
    public String state;
    public String thread_rate;

    public String reply_portrait_url;
    public String replyName;
}
