/*
 * Holds an error code, a role name and role tags as strings.
 */
package com.example.hotelmanager_shangqiu.info;

public class GqRole {
    public String errorCode;
    public String roleName;
    public String role_tags;


}
