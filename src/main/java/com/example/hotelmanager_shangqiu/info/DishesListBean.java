/*
 * Holds one record of thirteen string fields, with no methods; fmPrice and fmIsRecommended are
 * strings too, so numeric or boolean use needs parsing.
 */
package com.example.hotelmanager_shangqiu.info;

public class DishesListBean {

  public String fmImageUrl;
  public String fmName;
  public String fmPrice;
  public String fmIsRecommended;
  public String fTypeName;
  public String drName;
  public String wFloorNum;
  public String fmNum;
  public String wNum;
  public String wName;
  public String frId;
  public String frDate;
  public String fmSort;

}
