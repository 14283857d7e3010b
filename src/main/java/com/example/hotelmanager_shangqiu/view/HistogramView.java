package com.example.hotelmanager_shangqiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar chart: Y axis with tick labels, one bar per value with its count above it, and an X label
 * under each bar. The Y scale is static (getText_Y is called on the class with the data before
 * upData), so every histogram on screen shares it.
 */
public class HistogramView extends View {

    private static final int Y_STEPS = 5;
    private static final int[] BAR_COLORS = {0xFF4FC3F7, 0xFFFF8A65, 0xFF81C784, 0xFFFFD54F, 0xFFBA68C8};

    /** Top of the Y axis and its tick labels, shared by all instances. */
    private static int sMaxY = Y_STEPS;
    private static String[] sTextY = buildLabels(1);

    private int[] mData = new int[0];
    private String[] mTextX = new String[0];

    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mAxisPaint.setColor(Color.GRAY);
        mAxisPaint.setStrokeWidth(mDensity);
        mGridPaint.setColor(0xFFE0E0E0);
        mGridPaint.setStrokeWidth(mDensity / 2);
        mTextPaint.setColor(0xFF666666);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Sets the Y axis from the data: 0 up to the largest value rounded up to a multiple of 5,
     * in 5 equal steps (0..5 when everything is 0).
     */
    public static void getText_Y(int[] data) {
        int max = 0;
        if (data != null) {
            for (int value : data) {
                max = Math.max(max, value);
            }
        }
        int step = Math.max(1, (max + Y_STEPS - 1) / Y_STEPS);
        sMaxY = step * Y_STEPS;
        sTextY = buildLabels(step);
    }

    private static String[] buildLabels(int step) {
        String[] labels = new String[Y_STEPS + 1];
        for (int i = 0; i <= Y_STEPS; i++) {
            labels[i] = String.valueOf(i * step);
        }
        return labels;
    }

    /** Sets the bar values (copied, callers reuse their array) and redraws. */
    public void upData(int[] data) {
        mData = data == null ? new int[0] : data.clone();
        invalidate();
    }

    /** Sets the labels under the bars and redraws. */
    public void upDateTextForX(String[] textX) {
        mTextX = textX == null ? new String[0] : textX.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textHeight = mTextPaint.getFontSpacing();
        float gap = 6 * mDensity;
        float labelWidth = 0;
        for (String label : sTextY) {
            labelWidth = Math.max(labelWidth, mTextPaint.measureText(label));
        }
        float left = getPaddingLeft() + labelWidth + gap;
        float right = getWidth() - getPaddingRight() - gap;
        float top = getPaddingTop() + textHeight + gap;
        float bottom = getHeight() - getPaddingBottom() - textHeight - gap;
        if (right <= left || bottom <= top) {
            return;
        }

        // Y ticks, grid lines and labels.
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= Y_STEPS; i++) {
            float y = bottom - (bottom - top) * i / Y_STEPS;
            if (i > 0) {
                canvas.drawLine(left, y, right, y, mGridPaint);
            }
            canvas.drawText(sTextY[i], left - gap, y + textHeight / 3, mTextPaint);
        }
        canvas.drawLine(left, top, left, bottom, mAxisPaint);
        canvas.drawLine(left, bottom, right, bottom, mAxisPaint);

        int count = Math.max(mData.length, mTextX.length);
        if (count == 0) {
            return;
        }
        float slot = (right - left) / count;
        float barWidth = slot / 2;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float center = left + slot * i + slot / 2;
            if (i < mData.length) {
                int value = mData[i];
                float barTop = bottom - (bottom - top) * Math.min(value, sMaxY) / (float) sMaxY;
                mBarPaint.setColor(BAR_COLORS[i % BAR_COLORS.length]);
                canvas.drawRect(center - barWidth / 2, barTop, center + barWidth / 2, bottom, mBarPaint);
                canvas.drawText(String.valueOf(value), center, barTop - gap / 2, mTextPaint);
            }
            if (i < mTextX.length && mTextX[i] != null) {
                canvas.drawText(mTextX[i], center, bottom + gap + textHeight * 0.8f, mTextPaint);
            }
        }
    }
}
