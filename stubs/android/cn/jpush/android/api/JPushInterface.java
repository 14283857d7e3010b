/*
 * Stand-in for the JPush SDK (cn.jpush.android.api, not served by any registry). Push delivery is
 * a remote service that is not rebuilt here: these calls only log the app's resume/pause and the
 * alias it would register for pushes.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private JPushInterface() {
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Log.d(TAG, "setAlias sequence=" + sequence + " alias=" + alias);
    }
}
