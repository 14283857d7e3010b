/*
 * Passes a click on to onNoDoubleClick only when over 1000 ms have passed since the last accepted
 * click; dropped taps leave lastClickTime unchanged, so they do not extend the wait.
 */
package com.example.hotelmanager_shangqiu.inteface;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener
{
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v)
    {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME)
        {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
