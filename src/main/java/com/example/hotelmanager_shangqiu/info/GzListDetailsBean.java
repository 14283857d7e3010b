/*
 * Holds one record with an int id, five strings and a list of image URL strings, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class GzListDetailsBean {
    public String f_sendee;
    public int f_id;
    public String f_user_id;
    public String f_content;
    public List<String> listImgUrl;
    public String f_inputtime;
    public String f_imgurl;


}
