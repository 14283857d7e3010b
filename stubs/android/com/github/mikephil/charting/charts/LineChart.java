/*
 * Stand-in for MPAndroidChart's old 1.x API (com.github.mikephil.charting, not served by any
 * registry): a line chart that draws its data set as straight segments between the values, with
 * y labels on the left, x labels at the top or bottom, the chosen borders, optional circles and
 * value texts, and the description in the lower right corner.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.XLabels;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub draws nothing at all when the data, its data set or its values are missing.
        // MPAndroidChart instead draws a no-data message in that case.
        if (mData == null || mData.getDataSet() == null || mData.getDataSet().getYVals().isEmpty()) {
            return;
        }
        LineDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        List<String> xVals = mData.getXVals();

        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        int lastIndex = xVals == null ? 0 : xVals.size() - 1;
        for (Entry e : entries) {
            yMin = Math.min(yMin, e.getVal());
            yMax = Math.max(yMax, e.getVal());
            lastIndex = Math.max(lastIndex, e.getXIndex());
        }
        if (mStartAtZero) {
            yMin = Math.min(0f, yMin);
            yMax = Math.max(0f, yMax);
        }
        if (yMax == yMin) {
            yMax = yMin + 1f;
        }

        boolean labelsOnTop = mXLabels.getPosition() == XLabels.XLabelPosition.TOP;
        float xTextSize = dp(mXLabels.getTextSize());
        float yTextSize = dp(mYLabels.getTextSize());
        float left = getPaddingLeft() + dp(40);
        float right = getWidth() - getPaddingRight() - dp(15);
        float top = getPaddingTop() + dp(15) + (labelsOnTop ? xTextSize : 0);
        float bottom = getHeight() - getPaddingBottom() - dp(10) - (labelsOnTop ? 0 : xTextSize);
        if (right <= left || bottom <= top) {
            return;
        }
        // Each x index gets an equal slot, and its value sits in the middle of the slot.
        float xStep = (right - left) / (lastIndex + 1);
        float firstX = left + xStep / 2;

        // Y labels, evenly spread from the lowest to the highest value.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTypeface(mYLabels.getTypeface());
        paint.setTextSize(yTextSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        int labelCount = Math.max(2, mYLabels.getLabelCount());
        for (int i = 0; i < labelCount; i++) {
            float value = yMin + (yMax - yMin) * i / (labelCount - 1);
            canvas.drawText(Utils.formatNumber(value, 1, false), left - dp(4), toY(value, yMin, yMax, top, bottom) + yTextSize / 3, paint);
        }

        // X labels under (or over) each index.
        paint.setTypeface(mXLabels.getTypeface());
        paint.setTextSize(xTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (xVals != null) {
            float labelY = labelsOnTop ? top - dp(4) : bottom + xTextSize + dp(2);
            for (int i = 0; i < xVals.size(); i++) {
                canvas.drawText(xVals.get(i), firstX + i * xStep, labelY, paint);
            }
        }

        if (mDrawBorder && mBorderPositions != null) {
            paint.setColor(mBorderColor);
            paint.setStrokeWidth(dp(1));
            for (BorderPosition position : mBorderPositions) {
                if (position == BorderPosition.LEFT) {
                    canvas.drawLine(left, top, left, bottom, paint);
                } else if (position == BorderPosition.RIGHT) {
                    canvas.drawLine(right, top, right, bottom, paint);
                } else if (position == BorderPosition.TOP) {
                    canvas.drawLine(left, top, right, top, paint);
                } else if (position == BorderPosition.BOTTOM) {
                    canvas.drawLine(left, bottom, right, bottom, paint);
                }
            }
        }

        // The line itself.
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = firstX + e.getXIndex() * xStep;
            float y = toY(e.getVal(), yMin, yMax, top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setColor(set.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(mValueTypeface);
        paint.setTextSize(dp(9));
        for (Entry e : entries) {
            float x = firstX + e.getXIndex() * xStep;
            float y = toY(e.getVal(), yMin, yMax, top, bottom);
            float radius = set.isDrawCirclesEnabled() ? dp(set.getCircleSize()) : 0f;
            if (radius > 0) {
                canvas.drawCircle(x, y, radius, paint);
            }
            if (mDrawYValues) {
                canvas.drawText(Utils.formatNumber(e.getVal(), 1, false), x, y - radius - dp(4), paint);
            }
        }

        if (mDescription != null && mDescription.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTypeface(null);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(10), getHeight() - getPaddingBottom() - dp(2), paint);
        }
    }

    /** Pixel row of a value; the top holds the highest value unless the y axis is inverted. */
    private float toY(float value, float yMin, float yMax, float top, float bottom) {
        float fraction = (value - yMin) / (yMax - yMin);
        return mInvertYAxis ? top + fraction * (bottom - top) : bottom - fraction * (bottom - top);
    }
}
