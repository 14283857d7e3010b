/*
 * Draws a percentage as a blue sector inside a grey ring, with a label and the percentage centred
 * in the view. setPercentage converts a 0–100 value into a sweep angle and an end angle. onDraw
 * then paints a grey disk, the blue sector from the top, a white inner disk that hollows both into
 * a ring, and finally the text. onMeasure stores the view centre used for the text, while onDraw
 * recomputes the centre and radii for the ring on each pass.
 */
package com.example.hotelmanager_shangqiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.NumberFormat;

public class CircularStatisticsView2 extends View {
    private int mRingColor = Color.parseColor("#E4E4E4");
    private int mSectorColor = Color.parseColor("#1FA8F1");

    private Paint mPaint;
    private float mInnerRadius;
    private float mOuterRadius;
    /**
     * In Canvas angles -90 degrees points straight up, so the sector starts at twelve o'clock and
     * grows clockwise.
     */
    private static final float mStartAngle = -90;
    /**
     * Equals mStartAngle while mSweepAngle is 0, giving an empty sector until setPercentage is
     * called.
     */
    private float mEndAngle = -90;
    private float mSweepAngle = 0;

    private float centerX;
    private float centerY;
    private Path mPath;

    private float mCircleWidth = 8f;//环宽
    private float mDotRadius = 6f;
    private float mTextSize = 23.5f;
    private Paint mTextPaint;
    private String progressText = "当天归寝率";
    private float mOffset1X = 20;
    private float mOffset1Y = 20;
    private float mOffset2X = 150;
    private float mOffset2Y = 20;
    private float mPointOffset = 10;
    private float radius;
    private float pointX;
    private float pointY;

    String tag = "哈哈哈";

    public CircularStatisticsView2(Context context) {
        super(context);
        init(context);
    }

    public CircularStatisticsView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint = new Paint();
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);
        mPath = new Path();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();//获取宽度值
        int height = getMeasuredHeight();//获取长度值
        radius = Math.min(width, height) / 2f;
        pointX = width / 2f;
        pointY = height / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = (float) getWidth() / 2;
        centerY = (float) getHeight() / 2;
        // The outer radius is a quarter of the view's smaller side; a 200x300 view gives centerX
        // 100 and mOuterRadius 50.
        if (centerX < centerY) {
            mOuterRadius = centerX / 2;
        } else {
            mOuterRadius = centerY / 2;
        }
        // A ring width that is not positive or is larger than the outer radius falls back to an
        // inner radius of half the outer one. Otherwise the default width 8 with an outer radius
        // of 50 gives an inner radius of 42.
        if (mCircleWidth <= 0 || mCircleWidth > mOuterRadius) {
            mInnerRadius = mOuterRadius / 2;
        } else {
            mInnerRadius = mOuterRadius - mCircleWidth;
        }

        mPaint.setColor(mRingColor);
        mPath.addCircle(centerX, centerY, mOuterRadius, Path.Direction.CCW);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // Clearing the shared path keeps the next circle from being added on top of this one.
        mPath.reset();

        getSectorClip(canvas, mStartAngle);

        // The white disk covers the centre of the grey disk and the sector, leaving only the ring
        // band visible.
        mPaint.setColor(Color.WHITE);
        mPath.addCircle(centerX, centerY, mInnerRadius, Path.Direction.CCW);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        mPath.reset();
        mTextPaint.setColor(mSectorColor);

        drawText(canvas);
    }

    private void getSectorClip(Canvas canvas, float startAngle) {
        mPaint.setColor(mSectorColor);
        Path path = new Path();
        path.moveTo(centerX, centerY);
        // The path is a closed triangle from the centre to the arc's start and end points, with
        // the arc then added, and the two are filled together to form the sector.
        path.lineTo((float) (centerX + mOuterRadius * Math.cos((double) startAngle * Math.PI / 180)),
                (float) (centerY + mOuterRadius * Math.sin((double) startAngle * Math.PI / 180)));
        path.lineTo((float) (centerX + mOuterRadius * Math.cos((double) mEndAngle * Math.PI / 180)),
                (float) (centerY + mOuterRadius * Math.sin((double) mEndAngle * Math.PI / 180)));
        path.close();
        path.addArc(new RectF(centerX - mOuterRadius,
                        centerY - mOuterRadius,
                        centerX + mOuterRadius,
                        centerY + mOuterRadius),
                startAngle, mEndAngle - startAngle);
        canvas.drawPath(path, mPaint);
    }

    /*
     *  title 百分比
     *  @param sweepAngle 扫过的角度
     *  @param totalAngle 总角度
     *  @return 百分比
     */
    private String getPer(float sweepAngle, float totalAngle) {
        // Uses the default locale's number format with at most two fraction digits; a sweep of 135
        // over 360 gives "37.5%".
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        return format.format(sweepAngle / totalAngle * 100) + "%";
    }

    /*
     *  设置圆环线宽
     *  @param circleWidth 环宽
     */
    public void setCircleWidth(int circleWidth) {
        // The width is in pixels and is only read in onDraw, where it is checked against the outer
        // radius.
        mCircleWidth = circleWidth;
        invalidate();
    }

    /*
     * 设置百分比
     *  @param percentage
     */
    public void setPercentage(float percentage) {
        // For 25, the sweep is 90 degrees and mEndAngle becomes 0, the three o'clock position.
        // postInvalidate lets this method be called from a non-UI thread.
        mSweepAngle = (percentage / 100f) * 360;
        mEndAngle = mStartAngle + mSweepAngle;
        postInvalidate();
    }

    /**
     * 绘制文字
     */
    private void drawText(Canvas canvas) {
        // The text is drawn with mPaint at 18px, not with mTextPaint.
        mPaint.setColor(0xFF1FA9F1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(18);
        Rect rect = new Rect();
        // 绘制文字
        String progressStr = progressText + getPer(mSweepAngle, 360);
        mPaint.getTextBounds(progressStr, 0, progressStr.length(), rect);
        int rectWidth = rect.width();
        int rectHeight = rect.height();
        // Subtracting half the measured width centres the text horizontally. Adding half the
        // bounds height to the baseline roughly centres it vertically at the centre stored by
        // onMeasure.
        canvas.drawText(progressStr, pointX - rectWidth / 2f, pointY + rectHeight / 2f, mPaint);
    }
}
