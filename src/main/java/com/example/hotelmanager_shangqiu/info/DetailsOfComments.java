/*
 * Holds one record as public fields, mostly strings, with three float fields and no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class DetailsOfComments {


  public String drFloorNum;
  public String drName;
  public String fmImageUrl;
  public String frAnonymity;
  public String frDate;
  public String wName;
  public String wNum;


 public String frId;
  /**
   * The float fields read 0.0 when never set, so an unset value cannot be told apart from a real
   * zero.
   */
  public float frDeal;
  public float frTaste;
  public float frPrice;
  public String frName;
  public String ftName;
  public String ftSort;
  public String frNum;
  public String ftTypeName;
  public String ftNum;
  public String frRemark;


}
