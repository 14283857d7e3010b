package com.example.hotelmanager_shangqiu.info;

import java.util.List;

//与我发日志的实体类
public class WithMeFaRiZhi {
    /**
     * Data : [{"adminId":"管理员id","id":"主键id","portrait_url":"头像","readNum":"已阅读数","readStatic":"阅读状态","sendInfo":"已读未读","sendText":"已读未读内容","sendTime":"发送时间","title":"标题","userName":"人员名称"}]
     * ErrorCode : 0
     * ErrorMessage : 成功
     */

    public String ErrorCode;
    /**
     * ErrorCode and ErrorMessage are Strings, so a code of 0 is held as the text "0" and must be
     * compared as text.
     */
    public String ErrorMessage;
    /**
     * Null until assigned, so check it before iterating.
     */
    public List<Datas> Data;
    /**
     * Non-static inner class, so creating a Datas needs an enclosing WithMeFaRiZhi instance.
     */
    public class Datas
    {
        /**
         * adminId : 管理员id
         * id : 主键id
         * portrait_url : 头像
         * readNum : 已阅读数
         * readStatic : 阅读状态
         * sendInfo : 已读未读
         * sendText : 已读未读内容
         * sendTime : 发送时间
         * title : 标题
         * userName : 人员名称
         */

        public String adminId;
        public String id;
        public String portrait_url;
        public String readNum;
        public String readStatic;
        public String sendInfo;
        public String sendText;
        public String sendTime;
        public String title;
        public String userName;
        /**
         * Not listed in the sample above; stays null unless something sets it.
         */
        public String countNum;
    }


}
