package com.example.hotelmanager_shangqiu.util;

import android.content.Context;

import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

/**
 * The reply of a write screen's submit (服务监督发布, 咨询后勤, 工作意见): a loading dialog while it
 * runs, the server's errorMessage as a toast, and onSaved when errorCode is "1".
 */
public abstract class SaveResponseListener implements OnResponseListener<JSONObject> {

    private final Context context;

    public SaveResponseListener(Context context) {
        this.context = context;
    }

    /** The server kept the record. */
    protected abstract void onSaved();

    @Override
    public void onStart(int what) {
        LoadDialog.show(context);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        JSONObject reply = response.get();
        ToastUtils.toast(context, reply.optString("errorMessage"));
        if ("1".equals(reply.optString("errorCode"))) {
            onSaved();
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
