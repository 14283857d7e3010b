/*
 * Two-field id and name pair with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

/*
 *
 * 楼层管理---【选择楼的实体类】
 *
 * */
public class SelectRoomCengBean {
    // 数据库楼的名称 id
    public String id;

    public String name;
}
