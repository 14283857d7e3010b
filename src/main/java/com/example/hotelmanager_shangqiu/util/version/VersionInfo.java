/*
 * Carries an update notice from the version reply: a title, content text, a version code and
 * appUrl, each read and written through a plain getter and setter.
 */
package com.example.hotelmanager_shangqiu.util.version;

/**
 * The "appmanage" object of the version reply, filled by fastjson.
 */
public class VersionInfo {

    private String title;
    private String content;
    /**
     * Kept as text rather than a number, so any numeric comparison needs a parse first.
     */
    private String version_code;
    private String appUrl;

    /**
     * fastjson uses this no-argument constructor to create the object before calling the setters.
     */
    public VersionInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
