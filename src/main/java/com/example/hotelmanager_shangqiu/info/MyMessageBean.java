/*
 * Plain holder of one message record whose fields are all public Strings, including count, which
 * must be parsed before any arithmetic.
 */
package com.example.hotelmanager_shangqiu.info;

public class MyMessageBean {

    public String id;
    public String theardtime;
    public String title;
    public String replyid;
    public String userId;
    public String theardcontent;
    public String replyName;
    public String count;
}
