package com.example.hotelmanager_shangqiu.info;

/**
 * The sample imgUrl is "#" rather than a path, so check it before loading an image.
 */
public class ApproveFindingBean {
    /**
     * contactAddress :
     * goodsDescription : 2010年的自行车
     * id : 51139271675722871
     * imgUrl : #
     * place : 明德楼
     * title : 自行车
     * type : 2
     */

    public String lostUserId;   //发布人
    public String contactAddress;
    public String contactPerson;
    public String contactPhone;
    public String createDate;
    public String goodsDescription;
    public String id;
    public String imgUrl;
    public String place;
    public String title;
    /**
     * type is text ("1" or "2"), so compare it with equals.
     */
    public String type; //1-寻物 2-招领
}
