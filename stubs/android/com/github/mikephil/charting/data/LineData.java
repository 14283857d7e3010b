/*
 * Stand-in for MPAndroidChart's old 1.x API (com.github.mikephil.charting, not served by any
 * registry): the x labels of a line chart and its data set.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineData {

    private final ArrayList<String> xVals;
    private final LineDataSet dataSet;

    public LineData(ArrayList<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }
}
