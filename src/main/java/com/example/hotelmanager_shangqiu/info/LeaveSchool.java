/*
 * Holds a role name, a check time and a state as three strings.
 */
package com.example.hotelmanager_shangqiu.info;

public class LeaveSchool {


    public String roleName;
    public String checkTime;
    public String state;

}
