package com.example.hotelmanager_shangqiu.popwinddow;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of a TitlePopup: a title and an icon (a drawable resource of the app).
 */
public class ActionItem {

    public Drawable mDrawable;
    public CharSequence mTitle;

    public ActionItem(Context context, String title, int drawableRes) {
        this.mTitle = title;
        this.mDrawable = context.getResources().getDrawable(drawableRes);
    }
}
