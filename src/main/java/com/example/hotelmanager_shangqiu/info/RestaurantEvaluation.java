/*
 * Holds score averages as floats, each 0.0 until set, beside name, image, count and sort fields
 * kept as Strings.
 */
package com.example.hotelmanager_shangqiu.info;

public class RestaurantEvaluation {

    public String drName;
    public String drImageUrl;
    public float tasteAvg;
    public float serviceImageAvg;
    public float safetyHealthAvg;
    public float priceAvg;
    public String countValue;
    public float comprehensiveEvaluationAvg;
    public String sort;
    public float dealAvg;
    public float ultimatelyValue;
}
