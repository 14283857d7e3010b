package com.example.hotelmanager_shangqiu.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads server pictures into image views with Glide. The URLs the server returns are absolute
 * (the rest of the app hands the same fields straight to Glide/ImageLoader), so they are loaded
 * as they are. A grey box shows while loading, a broken-picture icon when the load fails.
 */
public class SetPicImage {

    private static final int LOADING_COLOR = 0xFFEEEEEE;
    private static final int ERROR_IMAGE = android.R.drawable.ic_menu_report_image;

    /**
     * Head portraits (often a RoundImageView). The picture is decoded as a bitmap and handed to
     * setImageBitmap, so the round view clips the plain bitmap.
     */
    public static void setPicBitmap(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).asBitmap()
                .placeholder(new ColorDrawable(LOADING_COLOR))
                .error(ERROR_IMAGE)
                .into(imageView);
    }

    /**
     * Portraits in list rows; the load follows the row's context.
     */
    public static void setListPicImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(new ColorDrawable(LOADING_COLOR))
                .error(ERROR_IMAGE)
                .into(imageView);
    }

    /**
     * Photos (repair, room, dish pictures) in list rows: cropped to fill the view, shown without
     * the fade so recycled rows do not flash the previous picture.
     */
    public static void setListZhiPicImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .centerCrop()
                .dontAnimate()
                .placeholder(new ColorDrawable(LOADING_COLOR))
                .error(ERROR_IMAGE)
                .into(imageView);
    }
}
