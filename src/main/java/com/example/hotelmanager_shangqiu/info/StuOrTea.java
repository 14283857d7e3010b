/*
 * Two strings, errorCode and errorMessage, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

/**
 * 判断是否是学生
 */
public class StuOrTea {

    public String errorCode;
    public String errorMessage;
}
