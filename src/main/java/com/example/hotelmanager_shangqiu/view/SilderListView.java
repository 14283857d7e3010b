/*
 * The list tracks each gesture from ACTION_DOWN. It records the start point, finds the SliderView
 * row under the finger, and closes a different row that was left open. It takes over the gesture
 * once the finger moves sideways past the touch slop. Both onInterceptTouchEvent and onTouchEvent
 * do this, because a row's child may or may not consume the touch. While sliding, each move drags
 * the row by the distance from the down point. UP or CANCEL settles the row and remembers it as
 * mOpenRow.
 */
package com.example.hotelmanager_shangqiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose SliderView rows can be dragged left to show their buttons. A horizontal drag on
 * a row slides that row; a vertical drag scrolls the list as usual; a tap still reaches the
 * OnItemClickListener. Only one row stays open: touching another row closes it.
 */
public class SilderListView extends ListView {

    /**
     * Distance in pixels the finger must move before the motion counts as a drag.
     */
    private final int mTouchSlop;
    private SliderView mTouchedRow;
    /**
     * Last row released after a slide; it may have settled closed, which is why onDown checks
     * isOpen.
     */
    private SliderView mOpenRow;
    private float mDownX;
    private float mDownY;
    private boolean mSliding;

    public SilderListView(Context context) {
        this(context, null);
    }

    public SilderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SilderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev)) {
            startSliding();
            // Returning true sends the rest of the gesture to onTouchEvent, and the child that had
            // it receives a cancel.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSliding && isHorizontalDrag(ev)) {
                    startSliding();
                    // Cancel the list's own handling (press state, item click).
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSliding) {
                    // The distance is measured from the down point, not from the previous move, so
                    // the row jumps by the slop already travelled.
                    mTouchedRow.dragBy(ev.getX() - mDownX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSliding) {
                    mSliding = false;
                    mTouchedRow.settle();
                    // Stored even if settle is closing the row; the next down only shrinks it when
                    // isOpen is still true.
                    mOpenRow = mTouchedRow;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSliding = false;
        mTouchedRow = null;
        // pointToPosition gives an adapter position; subtracting the first visible position turns
        // it into a child index.
        int position = pointToPosition((int) mDownX, (int) mDownY);
        if (position != INVALID_POSITION) {
            View child = getChildAt(position - getFirstVisiblePosition());
            if (child instanceof SliderView) {
                mTouchedRow = (SliderView) child;
            }
        }
        // Touching another row or empty space closes the open row. Touching the open row itself
        // leaves it open so it can be dragged again.
        if (mOpenRow != null && mOpenRow != mTouchedRow && mOpenRow.isOpen()) {
            mOpenRow.smoothShrink();
        }
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        if (mTouchedRow == null || mSliding) {
            return false;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Needs more than the slop and more sideways than vertical movement. With a slop of 16, dx
        // 20 and dy 10 starts a slide, while dx 20 and dy 25 is left for the list to scroll.
        return dx > mTouchSlop && dx > dy;
    }

    private void startSliding() {
        mSliding = true;
        mTouchedRow.startDrag();
        getParent().requestDisallowInterceptTouchEvent(true);
    }
}
