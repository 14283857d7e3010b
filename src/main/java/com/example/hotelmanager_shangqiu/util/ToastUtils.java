package com.example.hotelmanager_shangqiu.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts used across the app.
 */
public class ToastUtils {

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Shown when a request could not reach the server. */
    public static void LianWangToast(Context context) {
        toast(context, "网络连接失败，请检查网络");
    }

    /** Shown for features that are not open yet. */
    public static void CiGongNengToast(Context context) {
        toast(context, "此功能暂未开通");
    }
}
