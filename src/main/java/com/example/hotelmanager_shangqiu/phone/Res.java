package com.example.hotelmanager_shangqiu.phone;

import android.content.Context;

/**
 * Holds the application Context for the photo picker screens; callers init it before use.
 */
public class Res {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }
}
