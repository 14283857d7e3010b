/*
 * Keeps a horizontal row of text tabs in step with a bound ViewPager. setViewPager registers this
 * view as the pager's page listener and builds one tab per adapter page in notifyDataSetChanged;
 * taps and page changes both go through selectTab. selectTab records mSelectedTabIndex, recolours
 * the tabs, posts a centring scroll and triggers a redraw, so dispatchDraw can paint the underline
 * under the selected tab. Page events are passed on to the listener set with
 * setOnPageChangeListener. setViewPager must run before setCurrentItem or notifyDataSetChanged.
 */
package com.example.hotelmanager_shangqiu.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page, titled with the adapter's getPageTitle (and its
 * icon when the adapter is an IconPagerAdapter). Tapping a tab shows its page; the tab of the
 * current page is drawn in the accent colour with a line under it and scrolled into view when
 * the tabs are wider than the screen.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final LinearLayout mTabLayout;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedTabIndex;
    private Runnable mTabSelector;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Few tabs share the whole width; many tabs scroll.
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(SELECTED_COLOR);
        // The underline is 2 dp, rounded to whole pixels: density 1.5 gives 3.0 + 0.5 = 3 px, and
        // density 2.75 gives 5.5 + 0.5 = 6 px.
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // notifyDataSetChanged reads the adapter's count and titles, so a pager without an adapter
        // is refused here rather than failing there.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Binding the same pager again (after a new adapter) must not add the listener twice.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // When the page really changes, onPageSelected calls selectTab again, which only reapplies
        // the same state.
        mViewPager.setCurrentItem(item);
        selectTab(item);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        // Both the pager and its adapter must be set here; calling this before setViewPager has no
        // pager to read.
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title, iconAdapter != null ? iconAdapter.getIconResId(i) : 0);
        }
        // The selection is clamped to the last tab. With 3 pages and current item 5 it is min(5,
        // 2) = 2. With no pages it is 0, which matches no tab, so no underline is drawn.
        selectTab(Math.min(mViewPager.getCurrentItem(), Math.max(0, count - 1)));
        requestLayout();
    }

    private void addTab(final int index, CharSequence text, int iconResId) {
        int padH = (int) (16 * getResources().getDisplayMetrics().density);
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(padH, 0, padH, 0);
        if (iconResId != 0) {
            tab.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(index);
                selectTab(index);
            }
        });
        // Weight 1 over wrap_content widths means that, when the viewport fills, the spare width
        // is shared equally among the tabs.
        mTabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void selectTab(int index) {
        mSelectedTabIndex = index;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            boolean selected = i == index;
            // The selected state lets tab backgrounds or drawables with state selectors follow the
            // current tab as well.
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
        animateToTab(index);
        // Without this, dispatchDraw would not repaint and the underline would stay under the old
        // tab.
        invalidate();
    }

    /** Scrolls so the tab is centred (as far as the row allows). */
    private void animateToTab(final int position) {
        // Only the latest target is scrolled to; a pending scroll to an earlier tab is dropped.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            @Override
            public void run() {
                View tab = mTabLayout.getChildAt(position);
                if (tab != null) {
                    // Tab left 300, tab width 100, view width 400 gives 300 - (400 - 100) / 2 =
                    // 150. smoothScrollTo clamps a negative or too large x to the row's ends.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                mTabSelector = null;
            }
        };
        // Posting waits until rebuilt tabs have been laid out, so getLeft and getWidth are real
        // values.
        post(mTabSelector);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A scroll still queued when the view leaves the window is removed, so it never runs on a
        // detached view.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
            mTabSelector = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabLayout.getChildAt(mSelectedTabIndex);
        if (tab != null) {
            // The rectangle is drawn in the scrolled content's coordinates, so the line moves with
            // the tabs as the row scrolls.
            int left = mTabLayout.getLeft() + tab.getLeft();
            canvas.drawRect(left, getHeight() - mIndicatorHeight, left + tab.getWidth(), getHeight(),
                    mIndicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab row is updated before the outside listener hears of the new page.
        selectTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
