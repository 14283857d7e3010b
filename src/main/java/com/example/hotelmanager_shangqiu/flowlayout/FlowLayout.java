/*
 * Places children left to right and wraps to a new line when the next child does not fit.
 * onMeasure works out each child's line and left offset, plus the top of each shown line, and
 * stores them in arrays that onLayout reads, so a layout pass relies on the measure before it.
 * Lines beyond mLineLimit add no height, and their children are laid out at zero size.
 */
package com.example.hotelmanager_shangqiu.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children left to right and wraps to a new line when the next child does not fit.
 * Child margins are honoured. Only the first mLineLimit lines are shown; children on later lines
 * get no space (TagFlowLayout uses this to collapse its tags).
 */
public class FlowLayout extends ViewGroup {

    /** How many lines are shown at most. */
    protected int mLineLimit = Integer.MAX_VALUE;
    /** Lines all the (non-gone) children need, from the last measure. */
    protected int mTotalLines;
    /** Lines actually shown, from the last measure. */
    protected int mShownLines;

    /**
     * Per child index: its line (-1 when GONE) and its x offset inside the line, left padding
     * excluded; mLineTop holds one top per shown line.
     */
    private int[] mChildLine = new int[0];
    private int[] mChildLeft = new int[0];
    private int[] mLineTop = new int[0];

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int count = getChildCount();
        mChildLine = new int[count];
        mChildLeft = new int[count];
        // At most count lines are possible, one per child; the extra slot keeps the array
        // non-empty when there are no children.
        int[] lineHeights = new int[count + 1];
        int line = 0;
        int lineWidth = 0;
        int maxLineWidth = 0;
        boolean any = false;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                mChildLine[i] = -1;
                continue;
            }
            // No width is marked as used, so each child is measured against the full width, not
            // against the space left on the current line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                line++;
                lineWidth = 0;
            }
            mChildLine[i] = line;
            mChildLeft[i] = lineWidth;
            lineWidth += childWidth;
            maxLineWidth = Math.max(maxLineWidth, lineWidth);
            // A line is as tall as its tallest child, margins included.
            lineHeights[line] = Math.max(lineHeights[line], childHeight);
            any = true;
        }
        // With no children, or only GONE ones, there are 0 lines and the height comes from padding
        // alone.
        mTotalLines = any ? line + 1 : 0;
        mShownLines = Math.min(mTotalLines, mLineLimit);

        mLineTop = new int[mShownLines];
        int height = 0;
        // Only shown lines are stacked, so the hidden lines take no height.
        for (int l = 0; l < mShownLines; l++) {
            mLineTop[l] = height;
            height += lineHeights[l];
        }
        // EXACTLY uses the given width; otherwise the widest line plus padding, capped by an
        // AT_MOST size. maxLineWidth also counts lines past the limit.
        int width = widthMode == MeasureSpec.EXACTLY
                ? widthSize : maxLineWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width,
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The length check skips children added after the last measure, which have no stored
        // position yet.
        for (int i = 0; i < getChildCount() && i < mChildLine.length; i++) {
            View child = getChildAt(i);
            int line = mChildLine[i];
            if (line < 0) {
                continue;
            }
            if (line >= mShownLines) {
                // Beyond the line limit: no room, so nothing is drawn or touched.
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // mChildLeft counts each child's margins as part of its width, so the left margin is
            // added back to find the view's own edge.
            int left = getPaddingLeft() + mChildLeft[i] + lp.leftMargin;
            int top = getPaddingTop() + mLineTop[line] + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get margin params, which the casts in onMeasure and onLayout need.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are copied when the given params already carry them.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    /**
     * Rejecting plain LayoutParams makes addView convert them through generateLayoutParams, so
     * every child ends up with MarginLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
