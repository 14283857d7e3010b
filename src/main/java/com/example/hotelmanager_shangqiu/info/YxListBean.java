/*
 * List response whose errorCode is an int, unlike the String codes in sibling beans, over yx
 * id-name pairs.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class YxListBean {
    public List<YxList> list;
    public int errorCode;

    public class YxList {
        public String yxId;
        public String yxName;
    }
}
