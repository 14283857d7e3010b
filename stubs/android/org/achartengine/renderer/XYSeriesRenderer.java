/*
 * Stand-in for the AChartEngine library (org.achartengine, not served by any registry): how one
 * series is drawn: its color, and whether its values are written on the chart (text size in px).
 */
package org.achartengine.renderer;

import android.graphics.Color;

public class XYSeriesRenderer {

    private int color = Color.BLUE;
    private boolean displayChartValues;
    private float chartValuesTextSize = 10f;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        this.displayChartValues = display;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public void setChartValuesTextSize(float textSize) {
        this.chartValuesTextSize = textSize;
    }
}
