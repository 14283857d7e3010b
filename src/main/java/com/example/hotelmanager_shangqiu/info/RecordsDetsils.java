/*
 * Holds one record of String fields plus listImg, a list of Strings that is null until assigned.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class RecordsDetsils {

    public String theme;
    public String createdate;
    public String mark;
    public String uploadimg;
    public String id;
    public String uploaduser;
    public List<String> listImg;
}
