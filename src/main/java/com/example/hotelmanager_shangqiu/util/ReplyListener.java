package com.example.hotelmanager_shangqiu.util;

import android.content.Context;

import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A NoHttp listener that shows the loading dialog while the request runs (when asked to) and
 * tells of a failed connection; subclasses read the reply in onSucceed.
 */
public abstract class ReplyListener implements OnResponseListener<String> {
    protected final Context context;
    private final boolean loading;

    public ReplyListener(Context context, boolean loading) {
        this.context = context;
        this.loading = loading;
    }

    /** For a save answered with {errorCode, errorMessage}: shows the message, runs onSaved on errorCode 1. */
    public static ReplyListener saved(Context context, final Runnable onSaved) {
        return new ReplyListener(context, true) {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject reply = new JSONObject(response.get());
                    ToastUtils.toast(this.context, reply.getString("errorMessage"));
                    if (reply.getInt("errorCode") == 1) {
                        onSaved.run();
                    }
                } catch (JSONException e) {
                    ToastUtils.toast(this.context, "提交失败");
                }
            }
        };
    }

    @Override
    public void onStart(int what) {
        if (loading) {
            LoadDialog.show(context);
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        ToastUtils.toast(context, "联网失败");
    }

    @Override
    public void onFinish(int what) {
        LoadDialog.dismiss(context);
    }
}
