package com.example.hotelmanager_shangqiu.info;

import java.io.Serializable;

//与我相关-【巡查发现列表】-报修申请+问题-【申请列表】
public class WithMeBean implements Serializable {

    //报修状态 yb/nwb
    // 【问题类型查看】：0(巡查状态)或者1(巡查状态)
    // 【维修项申请审核列表】 :可选的维修原因（0），已选的维修原因（1）

    public String content;
    public String studentname;
    public String time;
    public String id;
    public String type;
    /**
     * tag and state hold codes as strings, so compare them by string value.
     */
    public String tag;//是否是已报修还是未报修 0已报修，1未报修
    public String state;//是否是语音还是文字
}
