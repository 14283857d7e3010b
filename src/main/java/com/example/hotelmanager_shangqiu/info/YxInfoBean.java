/*
 * Response wrapper with a String error code and message and a nested Data holding one sdept id and
 * name.
 */
package com.example.hotelmanager_shangqiu.info;

//通过次奥草农口查询部门信息
public class YxInfoBean {
   public String errorCode;
    public String errorMessage;
    public Data data;

    public class Data {
        public String sdept_id;
        public String sdept_name;
    }
}
