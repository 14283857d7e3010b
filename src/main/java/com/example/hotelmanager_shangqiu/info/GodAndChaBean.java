/*
 * Holds seven string fields for one entry, with no methods; unset fields stay null.
 */
package com.example.hotelmanager_shangqiu.info;

public class GodAndChaBean {
    public String id;
    public String title;
    public String completion;
    public String pjTime;
    public String content;
    public String imgUrl;
    public String applyPerson;
}
