/*
 * A ScrollView that, after every scroll change, tells a registered listener whether the view has
 * reached the bottom of its content.
 */
package com.example.hotelmanager_shangqiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/***********************************************************************
 * @description : 滑到底部时通知监听的ScrollView
 ***********************************************************************/
public class BottomScrollView extends ScrollView {

    private OnScrollToBottomListener mOnScrollToBottomListener;

    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom counts as reached when the scroll offset plus the visible height covers the
        // first child's measured height. For example, an offset of 1200 with a height of 800
        // against a 2000px child counts as the bottom. The check runs on every scroll change, so
        // the listener gets repeated calls for the same state rather than only on transitions.
        if (t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            if (mOnScrollToBottomListener!=null)
                mOnScrollToBottomListener.onScrollToBottom();
        }else {
            if (mOnScrollToBottomListener!=null)
                mOnScrollToBottomListener.onNotScrollToBottom();
        }
    }

    /**
     * Passing null stops notifications; both callbacks are skipped while no listener is set.
     */
    public void setScrollToBottomListener(OnScrollToBottomListener onScrollToBottomListener) {
        mOnScrollToBottomListener = onScrollToBottomListener;
    }

    public interface OnScrollToBottomListener{
        void onScrollToBottom();
        void onNotScrollToBottom();
    }
}
