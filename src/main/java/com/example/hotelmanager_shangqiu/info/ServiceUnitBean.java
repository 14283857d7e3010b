/*
 * Id and service_name string pair with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

//申请申报单位

public class ServiceUnitBean {
    public String id;
    public String service_name;
}
