package com.example.hotelmanager_shangqiu.info;

/**
 * Holds one Appmanage object and an errorCode. version_code is a string, so comparing versions
 * numerically needs parsing first.
 */
public class VersionUpdate {

    public Appmanage appmanage;
    public String errorCode;

    public class Appmanage {

        public String version_code;
        public String appUrl;

    }
}
