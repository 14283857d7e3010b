package com.example.hotelmanager_shangqiu.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter. It shows at most setMinLines(n) lines (2 until changed;
 * Integer.MAX_VALUE shows all) and tells its listeners how many lines it shows and when the tags
 * need more lines than that, so the screen can offer a "show more" control. A tag click goes to
 * the OnTagClickListener; if that returns false the layout toggles the tag's selected state.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private static final int DEFAULT_MIN_LINES = 2;

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private OnLinesChangeListener mOnLinesChangeListener;
    private OnLinesUpToMaxListener mOnLinesUpToMaxListener;
    private final Set<Integer> mSelected = new HashSet<Integer>();
    private int mReportedLines = -1;
    private boolean mGreaterThanMaxReported;

    public TagFlowLayout(Context context) {
        super(context);
        mLineLimit = DEFAULT_MIN_LINES;
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineLimit = DEFAULT_MIN_LINES;
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLineLimit = DEFAULT_MIN_LINES;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelected.clear();
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnLinesChangeListener(OnLinesChangeListener onLinesChangeListener) {
        mOnLinesChangeListener = onLinesChangeListener;
    }

    public void setOnLinesUpToMaxListener(OnLinesUpToMaxListener onLinesUpToMaxListener) {
        mOnLinesUpToMaxListener = onLinesUpToMaxListener;
    }

    /** The number of lines shown; the tags on later lines are hidden. Call onChanged to apply. */
    public void setMinLines(int minLines) {
        mLineLimit = Math.max(1, minLines);
    }

    /** Rebuilds the tag views from the adapter and lays them out with the current line limit. */
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tagView.setSelected(mSelected.contains(position));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean consumed = mOnTagClickListener != null
                            && mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    if (!consumed) {
                        if (mSelected.remove(position)) {
                            tagView.setSelected(false);
                        } else {
                            mSelected.add(position);
                            tagView.setSelected(true);
                        }
                    }
                }
            });
            addView(tagView);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int shown = mShownLines;
        final int limit = mLineLimit;
        final boolean lineCountChanged = shown != mReportedLines;
        final boolean firstOverflow = !mGreaterThanMaxReported && mTotalLines > limit;
        mReportedLines = shown;
        if (firstOverflow) {
            mGreaterThanMaxReported = true;
        }
        if (!lineCountChanged && !firstOverflow) {
            return;
        }
        // The listeners may change other views; let this layout pass finish first.
        post(new Runnable() {
            @Override
            public void run() {
                if (lineCountChanged && mOnLinesChangeListener != null) {
                    mOnLinesChangeListener.onlinesChanged(shown);
                }
                if (mOnLinesUpToMaxListener != null) {
                    if (lineCountChanged && shown == limit) {
                        mOnLinesUpToMaxListener.onlinesUptoMax(limit);
                    }
                    if (firstOverflow) {
                        mOnLinesUpToMaxListener.onlinesGreaterThanMaxFisrt(limit);
                    }
                }
            }
        });
    }
}
