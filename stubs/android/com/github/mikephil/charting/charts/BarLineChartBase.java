/*
 * Stand-in for MPAndroidChart's old 1.x API (com.github.mikephil.charting, not served by any
 * registry): the settings shared by the bar and line charts, kept on a plain View. The stand-in
 * has no touch, drag, zoom, highlight or animation logic: those settings are only kept, and the
 * animate calls redraw the chart at once.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.MarkerView;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

public abstract class BarLineChartBase<T> extends View {

    public enum BorderPosition {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }

    protected T mData;
    protected boolean mStartAtZero = true;
    protected boolean mDrawYValues = true;
    protected boolean mDrawBorder = true;
    protected BorderPosition[] mBorderPositions = new BorderPosition[]{BorderPosition.BOTTOM, BorderPosition.LEFT};
    /**
     * The description defaults to empty in this stub, so LineChart draws none until one is set.
     * MPAndroidChart instead starts with a default description text that is drawn unless it is
     * cleared.
     */
    protected String mDescription = "";
    protected int mBorderColor = Color.BLACK;
    protected boolean mInvertYAxis;
    protected boolean mHighlightEnabled = true;
    protected boolean mTouchEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoom;
    protected MarkerView mMarkerView;
    protected boolean mHighlightIndicatorEnabled = true;
    protected Typeface mValueTypeface;
    protected float mScaleMinimaX = 1f;
    protected float mScaleMinimaY = 1f;
    protected final XLabels mXLabels = new XLabels();
    protected final YLabels mYLabels = new YLabels();
    protected final Legend mLegend = new Legend();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public void setStartAtZero(boolean enabled) {
        mStartAtZero = enabled;
    }

    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
    }

    public void setDrawBorder(boolean enabled) {
        mDrawBorder = enabled;
    }

    public void setBorderPositions(BorderPosition[] positions) {
        mBorderPositions = positions;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setInvertYAxisEnabled(boolean enabled) {
        mInvertYAxis = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
        mHighlightIndicatorEnabled = enabled;
    }

    public void setValueTypeface(Typeface typeface) {
        mValueTypeface = typeface;
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        mScaleMinimaX = scaleX;
        mScaleMinimaY = scaleY;
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }
}
