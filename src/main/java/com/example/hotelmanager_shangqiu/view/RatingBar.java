/*
 * Sizes the view to five default-size stars plus gaps and padding, then at draw time fits the star
 * side into the real bounds with starSize. onDraw reuses one Path for each star: it paints the
 * star grey, then clips to the part covered by mStar and paints it again in the filled colour.
 * Touches pass through rateAt, which turns the finger's x into a whole star count, stores it
 * through setStar and calls the listener. mStar is the one value shared by drawing and touch.
 */
package com.example.hotelmanager_shangqiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars drawn with Paint: filled stars for the rating, grey ones for the rest; a fractional
 * rating (e.g. 3.5 from the server) fills part of a star. A bar with an OnRatingChangeListener can
 * be rated by touch (tapping or dragging over the n-th star sets n stars and reports it); without
 * a listener it only displays the value, as on the "already evaluated" screens.
 */
public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = 0xFFFFA800;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private final Paint mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mStar;
    private int mDefaultStarSize;
    private int mSpacing;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        super(context);
        init();
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // 22dp star side and 4dp gap are converted to pixels and rounded to the nearest pixel; at
        // density 2 they become 44px and 8px.
        mDefaultStarSize = (int) (22 * density + 0.5f);
        mSpacing = (int) (4 * density + 0.5f);
        mFilledPaint.setColor(FILLED_COLOR);
        mFilledPaint.setStyle(Paint.Style.FILL);
        mEmptyPaint.setColor(EMPTY_COLOR);
        mEmptyPaint.setStyle(Paint.Style.FILL);
    }

    public void setStar(float star) {
        // Clamps to 0..5, so 7 becomes 5 and -1 becomes 0; invalidate redraws with the new value.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with no padding this asks for 5*44 + 4*8 = 252px by 44px; resolveSize lets
        // the parent's spec override it.
        int width = STAR_COUNT * mDefaultStarSize + (STAR_COUNT - 1) * mSpacing
                + getPaddingLeft() + getPaddingRight();
        int height = mDefaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Side of one star: the default size, shrunk if the view is smaller. */
    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * mSpacing)
                / (float) STAR_COUNT;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The side is never larger than the default or negative, so a tight view shrinks the stars
        // instead of overflowing.
        return Math.max(0, Math.min(mDefaultStarSize, Math.min(byWidth, byHeight)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        // Centres the star row vertically inside the padded area.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mSpacing);
            buildStar(left, top, size);
            canvas.drawPath(mStarPath, mEmptyPaint);
            // Portion of star i to fill: for mStar 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and
            // star 4 gets 0, which skips the second pass.
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                // Save and restore keep this clip from cutting off the following stars.
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(mStarPath, mFilledPaint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star in the square (left, top, size). */
    private void buildStar(float left, float top, float size) {
        float cx = left + size / 2f;
        // The top point sits a full radius above the centre but the lower points only about 0.81
        // radius below it, so the centre moves down by 5% of the side to balance the star in its
        // square.
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        // The path is shared by all five stars, so the previous star's outline must be dropped
        // first.
        mStarPath.reset();
        // Ten vertices 36 degrees apart, starting straight up at -90 degrees, alternating the
        // outer and the 0.4-times inner radius.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, or when disabled, the bar stays display-only and touches get the
        // default View handling.
        if (mListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keep an enclosing scroll view from taking a sideways rating drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                rateAt(event.getX());
                // Returning true on ACTION_DOWN is what makes the later MOVE and UP events arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                rateAt(event.getX());
                return true;
            default:
                return true;
        }
    }

    private void rateAt(float x) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float cell = size + mSpacing;
        // With 44px stars and 8px gaps each cell is 52px: x=10 gives ceil(0.19)=1, x=60 gives
        // ceil(1.15)=2, and x left of the padding gives 0 after the clamp. A gap counts toward the
        // next star.
        int star = (int) Math.ceil((x - getPaddingLeft()) / cell);
        star = Math.max(0, Math.min(STAR_COUNT, star));
        // mStar is a float, so a fractional rating set by code always differs from the touched
        // whole count and gets reported.
        if (star != mStar) {
            setStar(star);
            mListener.onRatingChange(star);
        }
    }
}
