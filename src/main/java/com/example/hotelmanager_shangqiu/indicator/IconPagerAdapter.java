package com.example.hotelmanager_shangqiu.indicator;

/**
 * A PagerAdapter that exposes the number of pages and the corresponding icons within the pages.
 */
public interface IconPagerAdapter {

	/**
	 * Get the resource id for the icon at the given position.
	 * @param index The ViewPager index.
	 */
	int getIconResId(int index);

	/**
	 * Get the number of pages that the adapter exposes.
	 */
	int getCount();
}
