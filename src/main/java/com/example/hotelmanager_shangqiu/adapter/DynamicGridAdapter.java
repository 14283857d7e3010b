/*
 * Builds one grid cell per image URL as a plain ImageView created in code, with no inflated
 * layout. Universal Image Loader loads each picture into its cell using memory and disk caching.
 */
package com.example.hotelmanager_shangqiu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid of picture thumbnails, one cell per image URL.
 */
public class DynamicGridAdapter extends BaseAdapter {

    private final String[] urls;
    private final Context context;
    /**
     * resetViewBeforeLoading clears a recycled cell so it does not keep showing the previous
     * picture while the new one loads.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .resetViewBeforeLoading(true)
            .build();

    public DynamicGridAdapter(String[] urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array gives an empty grid instead of failing.
        return urls == null ? 0 : urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled view is reused only if it is an ImageView; otherwise a new one is built and
        // styled.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            // Converts 90 dp to pixels. At a density of 2.0 that is 180 px of height, while the
            // width fills the column.
            int size = (int) (90 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Universal Image Loader requires ImageLoader.getInstance() to have been initialised
        // before displayImage is called.
        ImageLoader.getInstance().displayImage(urls[position], imageView, options);
        return imageView;
    }
}
