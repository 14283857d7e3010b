/*
 * Seven string fields describing one student's name, code, images, bed and school info.
 */
package com.example.hotelmanager_shangqiu.info;

/**待就业毕业生
 */

public class StudentsBean1 {

    public String imgUrl;
    public String studentName;//名字
    public String portrait_url;//头像
    public String studentCode;

    public String id;
    public String bedName;//床位
    public String schoolInfo;//学校信息
}
