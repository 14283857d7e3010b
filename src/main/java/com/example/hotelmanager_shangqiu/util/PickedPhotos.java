/*
 * Keeps an ordered list of compressed photo paths in step with a row of thumbnail ImageViews.
 * pickIntent configures the shared ImagePicker and returns the intent for its grid screen; the
 * caller starts it with REQUEST_CODE and hands the result to onResult, which compresses each pick
 * through BitmapUtils, records its path and adds a thumbnail. Picks accumulate across calls until
 * clear. addTo then attaches the paths to a request in pick order.
 */
package com.example.hotelmanager_shangqiu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.Request;

import java.io.File;
import java.util.ArrayList;

/**
 * Photos picked with the image picker for a form that uploads them. The picks are shown as
 * thumbnails in a row and sent as the parts f_file[]1, f_file[]2 ... of the request.
 */
public class PickedPhotos {
    /**
     * The caller must start pickIntent with this code, since onResult rejects any other.
     */
    public static final int REQUEST_CODE = 100;
    private final ArrayList<String> paths = new ArrayList<>();
    private final LinearLayout row;

    public PickedPhotos(LinearLayout row) {
        this.row = row;
    }

    /** Opens the picker for up to 9 photos. */
    public static Intent pickIntent(Context context) {
        ImagePicker picker = ImagePicker.getInstance();
        // ImagePicker is a singleton, so these settings apply to every later use of the picker.
        picker.setImageLoader(new GlideLoader());
        picker.setMultiMode(true);
        picker.setSelectLimit(9);
        picker.setCrop(false);
        picker.setShowCamera(true);
        return new Intent(context, ImageGridActivity.class);
    }

    /** Takes the picker's result (code 1004); false when the result is not one. */
    @SuppressWarnings("unchecked")
    public boolean onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != ImagePicker.RESULT_CODE_ITEMS || data == null) {
            return false;
        }
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        // Thumbnails are 64 dp square with a margin of an eighth of that: at density 2, 128 px
        // with a 16 px margin.
        int size = (int) (64 * row.getResources().getDisplayMetrics().density);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Thumbnails decode at 1/8 size to save memory: a 1280 px compressed copy decodes at 160
        // px.
        options.inSampleSize = 8;
        for (ImageItem item : items) {
            // When compression fails the original path comes back, so a stored path may point at
            // the picked file itself.
            String path = BitmapUtils.compressImageUpload(item.path);
            paths.add(path);
            ImageView image = new ImageView(row.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // decodeFile returns null for an unreadable file, leaving that thumbnail empty.
            image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 8;
            row.addView(image, params);
        }
        return true;
    }

    public int size() {
        return paths.size();
    }

    public void addTo(Request<String> request) {
        for (int i = 0; i < paths.size(); i++) {
            // Part names count from 1: three photos give f_file[]1, f_file[]2, f_file[]3.
            request.add("f_file[]" + (i + 1), new FileBinary(new File(paths.get(i))));
        }
    }

    public void clear() {
        // The compressed copies stay on disk; BitmapUtils.deleteCacheFile removes them.
        paths.clear();
        row.removeAllViews();
    }

    /** Shows the picker's files with Glide. */
    static class GlideLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            // The width and height hints are unused; icon_stub shows while the file loads.
            Glide.with(activity).load(new File(path)).placeholder(R.drawable.icon_stub).into(imageView);
        }

        @Override
        public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
            // Previews load the same way as grid thumbnails.
            displayImage(activity, path, imageView, width, height);
        }

        @Override
        public void clearMemoryCache() {
            // Glide keeps its own caches
        }
    }
}
