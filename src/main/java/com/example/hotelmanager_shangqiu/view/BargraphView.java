/*
 * Draws a vertical bar chart on a fixed 0–100 scale: six labelled grid lines and one blue bar per
 * value, with the value's name below the bar and its number above. Callers pass values and names
 * through updateThisData, which stores both lists and redraws. onSizeChanged sets the plot size to
 * 70% of the view, and onDraw lays everything out from that size plus fixed margins scaled by
 * screen density.
 */
package com.example.hotelmanager_shangqiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BargraphView extends View {
    private Paint mLinePaint, mTextPaint, mGreenPaint;//画笔
    /**
     * Labels run from top to bottom, so index 0 ("100") sits on the top line and the last index
     * ("0") on the baseline.
     */
    private String[] y_title = {"100", "80", "60", "40", "20", "0"};
    private float weight, height;
    private float mScale;//屏幕密度

    private List<Long> mData;
    private List<String> mNames;

    Context mContext;

    public BargraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mLinePaint = new Paint();
        mGreenPaint = new Paint();
        mTextPaint = new Paint();

        mLinePaint.setARGB(255, 223, 233, 231);
        mGreenPaint.setARGB(255, 66, 164, 255);
        mTextPaint.setARGB(255, 130, 130, 130);
        mGreenPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mGreenPaint.setAntiAlias(true);
        mLinePaint.setAntiAlias(true);

        mScale = context.getResources().getDisplayMetrics().density;
        mData = new ArrayList<>();
        mNames = new ArrayList<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        weight = w * 0.7f;
        height = h * 0.7f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float y_height = height / (y_title.length - 1);

        for (int i = y_title.length-1; i >= 0; i--) {
            // The last index is the bottom baseline, drawn darker than the other grid lines.
            if (i==y_title.length-1){
                mLinePaint.setARGB(255, 131, 148, 144);
            }else {
                mLinePaint.setARGB(255, 223, 233, 231);
            }
            // Lines start 70dp from the left, leaving room for right-aligned labels that end at
            // 60dp, and begin 30dp from the top. Five gaps of y_height split the plot height.
            canvas.drawLine(70 * mScale, 30 * mScale + y_height * i, weight + 70 * mScale, 30 * mScale + y_height * i, mLinePaint);
            mTextPaint.setARGB(255, 130, 130, 130);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setTextSize(10 * mScale);
            canvas.drawText(y_title[i], 60 * mScale, 30 * mScale + y_height * i + 2 * mScale, mTextPaint);
        }

        float item_weight = (weight - 70 * mScale) / mData.size();
        mTextPaint.setTextSize(12 * mScale);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        for (int i=0;i<mData.size();i++) {
            // Each bar takes the right half of its slot. For example, with weight 700px, mScale 2
            // and 4 values, item_weight is (700-140)/4 = 140. Bar 0 then spans 210 to 280, and its
            // labels are centred at 210+35 = 245.
            int left = (int) (70 * mScale + item_weight * i + item_weight / 2);
            int bottom = (int) (30 * mScale + height);
            // Bar height is the value times height/100, so values are expected on the 0–100 scale;
            // with a height of 350px, a value of 40 gives a 140px bar.
            int top = bottom - (int) (height / 100 * mData.get(i));
            int right = left + (int) (item_weight / 2);
            canvas.drawRect(new RectF(left, top, right, bottom), mGreenPaint);

            mTextPaint.setARGB(255, 130, 130, 130);
            // mNames is indexed by the same position as mData, so it must hold at least as many
            // entries.
            canvas.drawText(mNames.get(i), left + item_weight / 4, bottom + 20 * mScale, mTextPaint);
            mTextPaint.setARGB(255, 51, 51, 51);
            canvas.drawText(mData.get(i) + "", left + item_weight / 4, top - 10 * mScale, mTextPaint);

        }

    }

    /**
     * Both lists are kept as passed, not copied.
     */
    public void updateThisData(List<Long> data,List<String> names) {
        mData=data;
        mNames=names;
        invalidate();
    }
}
