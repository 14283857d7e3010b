/*
 * Holds a message string, an int code and a nested Data record of three strings, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class GuiErrorBean {

    public String ErrorMessage;
    public Data Data;
    public int ErrorCard;

    public class Data {
        public String facultyId;
        public String facultyName;
        public String facultyType;
    }
}
