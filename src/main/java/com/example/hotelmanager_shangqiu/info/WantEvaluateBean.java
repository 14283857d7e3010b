package com.example.hotelmanager_shangqiu.info;

/**
 * Six string fields describing one entry with a name, address, image, principal and date.
 */
public class WantEvaluateBean {

    public String drName;
    public String drAddress;
    public String drImageUrl;
    public String rrId;
    public String drPrincipalName;
    public String rrDate;

}
