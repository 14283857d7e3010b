package com.example.hotelmanager_shangqiu.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The "加载中..." progress dialog shown while a request runs. There is at most one dialog per
 * context: show twice on the same context shows one, and dismiss may be called any number of times
 * (the request callbacks dismiss in onSucceed/onFailed and again in onFinish).
 */
public class LoadDialog {

    // Weak keys, so a finished activity is not kept alive by its dialog entry.
    private static final Map<Context, ProgressDialog> DIALOGS = new WeakHashMap<Context, ProgressDialog>();

    public static void show(Context context) {
        if (context == null || isGone(context)) {
            return;
        }
        ProgressDialog dialog = DIALOGS.get(context);
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        DIALOGS.put(context, dialog);
        dialog.show();
    }

    public static void dismiss(Context context) {
        if (context == null) {
            return;
        }
        ProgressDialog dialog = DIALOGS.remove(context);
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // A destroyed activity's window is already gone; dismissing then would throw.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= 17
                && ((Activity) context).isDestroyed()) {
            return;
        }
        dialog.dismiss();
    }

    private static boolean isGone(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }
}
