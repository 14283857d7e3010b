/*
 * Stand-in for MPAndroidChart's old 1.x API (com.github.mikephil.charting, not served by any
 * registry): the entries of one line and how it is drawn. The stand-in LineChart draws straight
 * segments: the cubic, fill and highlight settings are kept but not drawn.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

public class LineDataSet {

    private final ArrayList<Entry> yVals;
    private final String label;
    private boolean drawCubic;
    private float cubicIntensity;
    private boolean drawFilled;
    private boolean drawCircles = true;
    private float lineWidth = 1f;
    private float circleSize = 4f;
    private int highLightColor = Color.rgb(255, 187, 115);
    private int color = Color.rgb(140, 234, 255);

    public LineDataSet(ArrayList<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public ArrayList<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public void setDrawCubic(boolean drawCubic) {
        this.drawCubic = drawCubic;
    }

    public void setCubicIntensity(float cubicIntensity) {
        this.cubicIntensity = cubicIntensity;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Line width in dp. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getCircleSize() {
        return circleSize;
    }

    /** Circle radius in dp. */
    public void setCircleSize(float circleSize) {
        this.circleSize = circleSize;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
