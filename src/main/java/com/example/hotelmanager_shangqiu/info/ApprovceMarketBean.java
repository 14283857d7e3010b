package com.example.hotelmanager_shangqiu.info;

/**
 * id values such as 51139271675722871 exceed 2^53, so keep them as strings.
 */
public class ApprovceMarketBean {
    /**
     * description : 2010年的自行车
     * goods : 自行车
     * id : 51139271675722871
     * price : 500
     * type : 学习用品
     */

    public String title;	//物品标题,
    public String userid;	//发布者ID,
    public String del_flag;	//是否删除,0正常；1删除
    public String type;	//类型,
    public String people;	//人群，多选条件以逗号隔开,
    public String createDate;	//发布时间,格式：yyyy-MM-dd HH:mm:ss,
    public String modifyDate;	//修改时间，格式：yyyy-MM-dd HH:mm:ss,
    public String phone;	//联系电话,
    public String qq;	//临时电话,
    public String auditopinion;	//审核意见,
    /**
     * price is text (500 in the sample) and must be parsed before any arithmetic.
     */
    public String price;	//价格,
    public String auditdate;	//审核时间,格式：yyyy-MM-dd HH:mm:ss,
    public String id;	//id,
    public String auditpeople;	//审核人id,
    public String goods;	//商品描述,
    public String release_source;	//发布人身份（0-管理员  1-家长 2-学生）,
    /**
     * click is the only int field here, so an absent value reads as 0.
     */
    public int click;
    public String state;


}
