/*
 * Holds an audit item's type and item names, title, content and image URLs.
 */
package com.example.hotelmanager_shangqiu.info;

import java.util.List;

public class AuditDetailsBean {
    public String serviceTypeName;
    public String itemName;
    public String title;
    public String content;
    public List<Listmsg> listMsg;

    public class Listmsg {
        public String imgUrl;
    }
}
