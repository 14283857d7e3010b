/*
 * Holds a post as public String fields, plus a list of image entries typed by the nested Imglist
 * class.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class NewSerciveHuif {

    public String postName;
    public String serviceTypeId;
    public String id;
    public String portrait_url;
    public String title;
    public String content;
    public String thread_rate;
    public String click_rate;
    public String createtime;
    public String state;
    public String createDate;
    public String checkType;

    /**
     * Starts null, not empty, so check it before iterating.
     */
    public List<Imglist> imglist;

    /**
     * This is a non-static inner class, so plain Java construction needs an enclosing
     * NewSerciveHuif instance, as in outer.new Imglist().
     */
    public class Imglist {
        public String checkId;
        public String imgUrl;
        public String id;
        public String tag;
    }

}
