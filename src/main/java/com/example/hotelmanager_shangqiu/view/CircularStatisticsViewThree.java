/*
 * Draws a ring chart: a grey disc, a coloured wedge from 12 o'clock up to mEndAngle, a white inner
 * disc that turns the wedge into an arc of the ring, and a centred label with the percentage.
 * setPercentage turns a percentage into mSweepAngle and mEndAngle and asks for a redraw. onDraw
 * then derives the centre and both radii from the current size. onMeasure stores the text centre
 * in pointX and pointY, which drawText reads later.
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

public class CircularStatisticsViewThree extends View {

    /**
     * One paint is shared by the grey disc, the wedge, the white disc and the label, so each step
     * sets its own colour before drawing.
     */
    private Paint mPaint;
    private Paint mTextPaint;
    private Path mPath;
    /**
     * Both radii are worked out again on every onDraw from the view's current width and height.
     */
    private float mInnerRadius;
    private float mOuterRadius;
    private float centerX;
    private float centerY;
    /*正常环背景色*/
    private int mRingColor = Color.parseColor("#E4E4E4");
    /*扇形颜色*/
    private int mSectorColor = Color.parseColor("#1FA8F1");
    /*起始角*/
    private static final float mStartAngle = -90;
    /*终点角*/
    private float mEndAngle = -90;
    /*扇形扫过的角度*/
    private float mSweepAngle = 0;

    /**
     * Half of the smaller measured side, set in onMeasure.
     */
    private float radius;

    /**
     * Centre used to place the label, taken from the measured size rather than from
     * getWidth/getHeight.
     */
    private float pointX;
    private float pointY;

    //圆环宽度
    private float mCircleWidth = 8f;
    private float mDotRadius = 6f;
    //字体大小
    private float mTextSize = 23.5f;
    //圆圈里面文字
    private String progressText = "本月归寝率";

    private float mOffset1X = 20;
    private float mOffset1Y = 20;
    private float mOffset2X =150;
    private float mOffset2Y =20;
    private float mPointOffset = 10f;

    public CircularStatisticsViewThree(Context context) {
        super(context);
        init(context);
    }

    public CircularStatisticsViewThree(Context context, AttributeSet attrs) {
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

    /**
     * 测量view
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        int realSize = Math.min(viewWidth, viewHeight);
        radius = realSize / 2.0f;

        //圆心坐标
        pointX = viewWidth / 2.0f;
        pointY = viewHeight / 2.0f;
    }

    /**
     * 绘制view
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {

            // 获取圆心的x坐标 宽度的一半
            centerX = getWidth() / 2f;
            // 获取圆心的y坐标 高度的一半
            centerY = getHeight() / 2f;

            // The outer radius is half of the smaller half-dimension, a quarter of the smaller
            // side: a 400x300 view gives centerY 150 and an outer radius of 75.
            if (centerX < centerY) {

                mOuterRadius = centerX / 2f;
            } else {
                mOuterRadius = centerY / 2f;
            }

            // If the ring width is zero or less, or wider than the outer radius, the inner radius
            // falls back to half the outer radius; otherwise 75 - 8 gives 67.
            if (mCircleWidth <= 0 || mCircleWidth > mOuterRadius) {

                mInnerRadius = mOuterRadius / 2f;
            } else {
                mInnerRadius = mOuterRadius - mCircleWidth;
            }

            mPaint.setColor(mRingColor);
            mPath.addCircle(centerX, centerY, mOuterRadius, Path.Direction.CCW);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
            // addCircle appends to mPath, so it must be reset after each draw or later circles
            // would pile up in one path.
            mPath.reset();
//      绘制扇形
            getSectorClip(canvas,-90);
            // The white disc must be drawn after the wedge, since it covers the wedge's centre and
            // leaves only the ring band coloured.
            mPaint.setColor(Color.WHITE);
            mPath.addCircle(centerX, centerY, mInnerRadius, Path.Direction.CCW);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
            mPath.reset();
            mTextPaint.setColor(mSectorColor);
            drawText(canvas);
    }
    String tag = "哈哈哈";
   /**
         * 画扇形
         */
        private void getSectorClip(Canvas canvas, float start) {
            // Builds a triangle from the centre to the points at start and mEndAngle, then adds
            // the arc between them; angles are in degrees, clockwise from 3 o'clock because screen
            // y grows downward.
            mPaint.setColor(mSectorColor);
            Path path = new Path();

            path.moveTo(centerX, centerY);
            float rLineLx = (float) (centerX + mOuterRadius *Math.cos(start *Math.PI /180));
            float rLineLy = (float) ( centerY + mOuterRadius *Math.sin(start *Math.PI /180));
            path.lineTo(rLineLx, rLineLy);
            float rLineRx = (float) (centerX + mOuterRadius *Math.cos(mEndAngle *Math.PI /180));
            float rLineRy = (float) (centerY + mOuterRadius *Math.sin(mEndAngle *Math.PI /180));
            path.lineTo(rLineRx, rLineRy);
            path.close();
            //向路径添加圆弧
            path.addArc(new RectF(centerX - mOuterRadius,
                    centerY - mOuterRadius,
                    centerX + mOuterRadius,
                    centerY + mOuterRadius),
                    start, mEndAngle - start);
            canvas.drawPath(path, mPaint);


    }
    /**
     * Gives sweepAngle/totalAngle as a percentage with at most two fraction digits, using locale
     * formatting. For example, 90 over 360 gives "25%".
     */
    private String getPer(float sweepAngle, float totalAngle) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        String per = nf.format(sweepAngle / totalAngle * 100.0f) + "%";
        return per;

    }

    /**
     * 设置环形宽度
     *
     * @param circleWidth
     */
    public void setCircleWidth(int circleWidth) {
        mCircleWidth = circleWidth;
        invalidate();
    }


    /**
     * 根据百分比确定扇形的角度
     */
    public void setPercentage(float per) {

       // For per = 25, the sweep is 90 and the end is 0, so the wedge runs from 12 o'clock to 3
       // o'clock.
       mSweepAngle = per / 100 * 360;
        mEndAngle = mSweepAngle + mStartAngle;
        // postInvalidate also works when called from a thread other than the UI thread.
        postInvalidate();
    }



    /**
     * The label is progressText followed by getPer of the sweep, for example 90 degrees gives
     * "25%", drawn with mPaint at size 18.
     */
    private void drawText(Canvas canvas) {
        mPaint.setColor(0xFF1FA9F1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(18.0f);
        Rect bounds = new Rect();
        String label = progressText+getPer(mSweepAngle, 360f);
        mPaint.getTextBounds(label, 0, label.length(), bounds);
        // 设置文字居中，baseline也需要相应调整
        int width = bounds.width();
        int height = bounds.height();
        float startX = pointX - width / 2f;
        // getTextBounds measures from the baseline, so adding half the text height to the centre
        // moves the baseline down and roughly centres the text vertically.
        float startY = pointY + height / 2f;
        canvas.drawText(label, startX, startY, mPaint);

        }
    }
