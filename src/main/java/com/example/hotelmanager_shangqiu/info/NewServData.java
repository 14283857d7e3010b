/*
 * Holds a post record and its attached images. It is shaped much like NewSerciveHuif, but its
 * image list is named conmentImg and uses its own nested type.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class NewServData {

    public String posterName;
    public String id;
    public String portrait_url;
    public String title;
    public String content;
    public String thread_rate;
    public String click_rate;
    public String createDate;
    public String checkType ;

    /**
     * Null until assigned, so callers check it before looping.
     */
    public List<Conmentimg> conmentImg;

    public class Conmentimg {
        public String imgUrl;
        public String checkId;
        public String tag;
        public String id;
    }
}
