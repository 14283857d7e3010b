/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker, not served by any registry): the
 * image loading the app plugs into the picker (the app implements it with Glide).
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
