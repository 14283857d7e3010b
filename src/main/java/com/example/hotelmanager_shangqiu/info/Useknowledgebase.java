/*
 * Solution text and id strings with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class Useknowledgebase {

    public String solution;
    public String id;
}
