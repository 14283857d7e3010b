/*
 * Builds a full-screen image viewer in code: a black FrameLayout holding a ViewPager of ImageViews
 * and a page counter at the bottom. The adapter makes one ImageView per URL on demand, removes it
 * when the pager drops that page, and loads each image through the shared ImageLoader instance.
 * The counter is set once for the start page and afterwards by the page-change listener.
 */
package com.example.hotelmanager_shangqiu.image;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Full-screen pager over the String[] extra "image_urls", opened at the int extra "image_index".
 */
public class ImagePagerActivity extends Activity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    /**
     * Shared by every page; loaded images are cached in memory and on disk, so swiping back to a
     * page need not fetch it again.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String[] extra = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        // A missing extra becomes an empty array, so the adapter reports zero pages instead of
        // failing on urls.length.
        final String[] urls = extra == null ? new String[0] : extra;
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The view is returned at once and filled in when the image has loaded.
                ImageLoader.getInstance().displayImage(urls[position], image, options);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView from instantiateItem, so off-screen pages give up their
                // ImageView.
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown 1-based: position 2 of 5 URLs reads "3/5".
                indicator.setText((position + 1) + "/" + urls.length);
            }
        });
        // With no URLs, no page is selected and the counter stays blank.
        if (urls.length > 0) {
            // Clamps the requested index into range: 7 with 3 URLs starts at 2, and -1 starts at
            // 0.
            int start = Math.max(0, Math.min(index, urls.length - 1));
            pager.setCurrentItem(start);
            // Needed for start page 0, which is already current, so onPageSelected never fires for
            // it.
            indicator.setText((start + 1) + "/" + urls.length);
        }
        setContentView(root);
    }
}
