/*
 * Holds one record as thirty-eight public string fields, with no methods.
 */
package com.example.hotelmanager_shangqiu.info;

public class FixedBean {

     public String aUserid;
     public String aCoding;
     public String aResponsible;
     public String aManufacturerName;
     public String aInvoice;
     /**
      * Amount, price, total price and residual are strings here, so arithmetic on them needs
      * parsing first, and an unset one is null rather than zero.
      */
     public String aAmount;
     public String aSupplierName;
     public String aMetering;
     public String aRemark;
     public String aTotalprice;
     public String aTypename;
     /**
      * Type, department and unit each come as an id and name pair in separate fields, and nothing
      * here keeps the two in step.
      */
     public String aTypeid;
     public String aPrice;
     public String aTerm;
     public String aDepartmentsname;
     public String aModel;
     public String aSource;
     public String aState;
     public String aFinalTime;
     public String aId;
     public String aUsername;
     public String aAppstate;
     public String aDepartmentsid;
     public String aScrap;
     public String aName;
     public String aBz1;
     public String aBz2;
     public String aUnitid;
     public String aUnitname;
     public String aDirection;
     public String aDateUsed;
     public String aBrand;
     public String aStore;
     public String aResidual;
     public String aPurchasedate;
     public String aSituation;
     public String aMaintainType;
     public String aSpecification;

}
