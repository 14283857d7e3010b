/*
 * Stand-in for MPAndroidChart's old 1.x API (com.github.mikephil.charting, not served by any
 * registry): how the x labels of a chart are drawn.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

public class XLabels {

    public enum XLabelPosition {
        TOP,
        BOTTOM
    }

    private XLabelPosition position = XLabelPosition.TOP;
    private Typeface typeface;
    private float textSize = 10f;
    private int spaceBetweenLabels = 4;

    public XLabelPosition getPosition() {
        return position;
    }

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public float getTextSize() {
        return textSize;
    }

    /** Text size in dp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setSpaceBetweenLabels(int spaceBetweenLabels) {
        this.spaceBetweenLabels = spaceBetweenLabels;
    }
}
