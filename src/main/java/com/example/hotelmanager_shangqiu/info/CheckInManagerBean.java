package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields breaks reading previously serialized
 * instances.
 */
public class CheckInManagerBean implements Serializable {
    /**
     * bedName : 107床
     * facultyName : 机械
     * roomName : 6
     * className : 机械制造基础专业
     * bedInfo : 17
     * id : 53259643902424321
     * majorName : null
     * s_id : 49853
     * buildingName : 宁东北区
     * checkinState：入住状态（0-未入住  1-已入住）
     */

    public String bedName;
    public String facultyName;
    public String roomName;
    public String s_name;
    public String className;
    public String bedInfo;
    public String id;
    /**
     * majorName was null in the sample.
     */
    public String majorName;
    public String s_id;
    public String buildingName;
    /**
     * checkinState is text ("0" or "1"), so compare it with equals.
     */
    public String checkinState;
    public String campusName;
    public String campusNames;
    public String floorNum;
}
