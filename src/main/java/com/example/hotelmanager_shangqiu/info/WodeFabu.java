/*
 * Holds one published post as public String fields, with its images in a list of nested Imglist
 * records.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class WodeFabu {

    public String id;
    public String release_source;
    public String issuer_id;
    public String title;
    public String content;
    public String createDate;
    public String posterName;
    public String click_rate;

    public String portrait_url;
    public String state;
    public String thread_rate;
    public String checkType;
    /**
     * There is no constructor, so this list stays null until something assigns it; check it before
     * iterating.
     */
    public List<Imglist> imglist;

    public class Imglist {
        public String id;
        public String imgUrl;
        public String checkId;
        public String tag;
    }
}
