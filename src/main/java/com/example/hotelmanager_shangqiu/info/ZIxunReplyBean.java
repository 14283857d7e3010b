/*
 * Response carrying only an error code and message, both Strings, with no payload.
 */
package com.example.hotelmanager_shangqiu.info;

/**
 * 咨询回复的实体类
 */
public class ZIxunReplyBean {
    public String errorCode;
    public String errorMessage;
}
