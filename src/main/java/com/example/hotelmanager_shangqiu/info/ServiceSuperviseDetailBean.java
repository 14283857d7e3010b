package com.example.hotelmanager_shangqiu.info;

import java.util.List;

/**
 * Holds one supervision item's text fields and reply. It also has two int counters, which start at
 * 0, and two nested lists: listGt for thread entries and listMsg for image URLs. Both lists stay
 * null until assigned.
 */
public class ServiceSuperviseDetailBean {

  public String checkDate;
  public String checkType;
  public String content;
  public String ftUserName;
  public String id;
  public String replyContent;
  public String replyPerson;
  public String studentName;
  public String teachername;
  public String title;
  /**
   * Int here, not String, so a missing value reads as 0 rather than null.
   */
  public int click_rate;
  public int thread_rate;
  public List<Listgt> listGt;
  public List<Listmsg> listMsg;
  /**
   * Non-static inner class; each Listgt needs an enclosing ServiceSuperviseDetailBean.
   */
  public class Listgt {

    public String checks_id;
    public String id;
    public String praise;
    public String replyid;
    public String theardcontent;
    public String theardtime;
    public String threadname;
    public String type;

  }

  public class Listmsg {

    public String imgUrl;

  }
}
