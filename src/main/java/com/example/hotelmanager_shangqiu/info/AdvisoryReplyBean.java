package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * Every field is a String, so counts such as click_rate must be parsed before arithmetic. Unset
 * fields stay null.
 */
public class AdvisoryReplyBean {
    /**
     * title : java复习
     * content : 扔了
     * replyContent : 好的
     * ftUserName : 历史老师
     * portrait_url : aaa.jpg
     */

    public String id;
    public String title;
    public String content;
    public String createDate;
    public String studentName;
    public String replyDate;
    public String replyContent;
    public String portrait_url;
    public String ftUserName;
    public String click_rate;      //点赞数		提问和回答
    public String thread_rate;     //评论数		提问和回答
    public String checkType;	//审核状态	0-未通过  1-通过	提问和回答
    public String release_source;	//发布人身份	0-管理员  1-家长 2-学生	提问和回答
    /**
     * listGt and listMsg stay null when the response omits them, so check before iterating.
     */
    public List<Listgt> listGt;
    public List<Listmsg> listMsg;

    /**
     * This is a non-static inner class, so each instance holds a reference to its enclosing bean.
     */
    public class Listmsg {
        public String imgUrl;
    }

    public class Listgt {
        public String portrait_url;
        public String studentName;
        public String theardcontent;
        public String theardtime;
        public String threadname;
    }
}
