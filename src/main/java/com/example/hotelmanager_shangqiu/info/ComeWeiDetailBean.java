/*
 * Holds one student detail: code, name, bed, portrait, state, image and school info, as text.
 */
package com.example.hotelmanager_shangqiu.info;

public class ComeWeiDetailBean {
    /**
     * studentCode : 05230300
     * bedName : 床位名称：HT-3-6-3014
     * portrait_url : #
     * id : 51139168979053107
     * state : 0
     * imgUrl : 21
     * schoolInfo : 学校区域：宁县校区
     */

    public String studentCode;
    /**
     * In the sample bedName and schoolInfo carry a label before the value.
     */
    public String bedName;
    public String studentName;
    public String portrait_url;
    public String id;
    public String state;
    public String imgUrl;
    public String schoolInfo;
}
