package com.example.hotelmanager_shangqiu.info;

/**
 * content was blank in the sample, so expect empty text.
 */
public class CommonRepair {
    /**
     * title : 自来水关闭
     * content :
     * id : 1
     * lserviceTypeId : 16
     * typeName : 照明
     * itemName : 灯
     * lserviceItemId : 4
     */

    public String title;
    public String content;
    public String createDate;
    public String id;
    /**
     * Type and item ids are text. The samples give "16" and "4".
     */
    public String lserviceTypeId;
    public String modifyDate;
    public String typeName;
    public String itemName;
    public String lserviceItemId;
}
