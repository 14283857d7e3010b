package com.example.hotelmanager_shangqiu.indicator;

import android.support.v4.view.ViewPager;

/**
 * This widget can be used to use a ViewPager with a PageIndicator. Changes 
 * coming from the user are only broadcasted by the OnPageChangeListener interface,
 * which is better for cross-platform compatibility when an active indicator needs 
 * to send changes to a passive indicator. PageIndicators should implement this 
 * interface.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener{
	
	/**
	 * Bind the indicator to a ViewPager.
	 * @param view The viewpager that is bound to this indicator.
	 */
	void setViewPager(ViewPager view);
	/**
	 * Bind the indicator to a ViewPager.
	 * @param view The viewpager that is bound to this indicator.
	 * @param initialPosition The position to set the viewpager and indicator to initially.
	 */
	void setViewPager(ViewPager view, int initialPosition);
	
	/**
	 * <p>Set the current page of both the ViewPager and indicator.</p>
	 *
	 * <p>This <strong>must</strong> be used if you need to set the page before
	 * the views are drawn on screen (e.g., default start page).</p>
	 *
	 * @param item The item to set the indicator to
	 */
	void setCurrentItem(int item);
	
	/**
	 * Registers a listener callback to be invoked when a change occurs.
	 * @param listener The listener to notify of changes
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	
	/**
	 * Notify the indicator that the fragment list has changed.
	 */
	void notifyDataSetChanged();
	
}
