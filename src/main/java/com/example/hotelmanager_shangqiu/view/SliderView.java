package com.example.hotelmanager_shangqiu.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that slides left to show its buttons. The row layout given to setContentView is a
 * horizontal LinearLayout: its first child is the visible row (layout_width="0dp",
 * layout_weight="1") and the children after it are the buttons. The row is laid out as wide as
 * this view plus the buttons, so the buttons start just off the right edge; SilderListView drags
 * the row sideways and releases it open or closed.
 */
public class SliderView extends ViewGroup {

    private View mContentView;
    private int mHolderWidth;
    private int mDragStartScroll;
    private final Scroller mScroller;

    public SliderView(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public void setContentView(View view) {
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = view;
        addView(view);
    }

    /** Closes the row at once, hiding the buttons. */
    public void shrink() {
        mScroller.forceFinished(true);
        scrollTo(0, 0);
    }

    /** Closes the row with an animation. */
    void smoothShrink() {
        smoothScrollTo(0);
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    void startDrag() {
        mScroller.forceFinished(true);
        mDragStartScroll = getScrollX();
    }

    /** Follows the finger: dx is the distance moved since startDrag (negative = left). */
    void dragBy(float dx) {
        int x = (int) (mDragStartScroll - dx);
        scrollTo(Math.max(0, Math.min(x, mHolderWidth)), 0);
    }

    /** Opens the row when more than half of the buttons show, else closes it. */
    void settle() {
        smoothScrollTo(getScrollX() * 2 >= mHolderWidth && mHolderWidth > 0 ? mHolderWidth : 0);
    }

    private void smoothScrollTo(int x) {
        mScroller.forceFinished(true);
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mContentView == null) {
            setMeasuredDimension(width, getDefaultSize(0, heightMeasureSpec));
            return;
        }
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // First pass at natural width, to learn how wide the buttons after the first child are.
        mHolderWidth = 0;
        if (mContentView instanceof ViewGroup && ((ViewGroup) mContentView).getChildCount() > 1) {
            ViewGroup row = (ViewGroup) mContentView;
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            for (int i = 1; i < row.getChildCount(); i++) {
                View button = row.getChildAt(i);
                if (button.getVisibility() == GONE) {
                    continue;
                }
                mHolderWidth += button.getMeasuredWidth();
                if (button.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams lp = (MarginLayoutParams) button.getLayoutParams();
                    mHolderWidth += lp.leftMargin + lp.rightMargin;
                }
            }
        }
        mContentView.measure(MeasureSpec.makeMeasureSpec(width + mHolderWidth, MeasureSpec.EXACTLY),
                childHeightSpec);
        setMeasuredDimension(width, mContentView.getMeasuredHeight());
        if (getScrollX() > mHolderWidth) {
            scrollTo(mHolderWidth, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mContentView != null) {
            mContentView.layout(0, 0, mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        }
    }
}
