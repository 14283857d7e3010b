/*
 * Holds one detail record: listPicture, a list of Strings, plus String fields. The total point is
 * kept as text and needs parsing before any arithmetic.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class PubFenDetails {


    public List<String> listPicture;
    public String f_img_url;
    public String f_input_time;
    public String f_total_point;
    public String f_remark;
    public String f_address;
    public String f_floornum;
    public String f_dock_content;
    public String allinfo;
}
