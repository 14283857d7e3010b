/*
 * Id and name string pair with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class ServiceLeixingTypeBean
{
    public String id;
    public String name;
}
