package com.example.hotelmanager_shangqiu.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The two requests of the publishing forms (二手市场发布, 失物报失 / 招领): filling a choice
 * spinner from a list, and saving the form.
 */
public class FormRequests {

    /** Turns a list reply into the names a spinner shows. */
    public interface Names {
        List<String> of(String json);
    }

    /** Fills the spinner with the names of the list the url returns. */
    public static void fillSpinner(RequestQueue queue, String url, final Spinner spinner, final Names names) {
        final Context context = spinner.getContext();
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, names.of(response.get()));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * Sends the form; the reply is {errorCode, errorMessage}. The message is shown, and errorCode
     * 1 (saved) closes the form. The button stays disabled while the request runs.
     */
    public static void save(RequestQueue queue, Request<String> request, final Activity activity, final View button) {
        save(queue, request, activity, button, activity::finish);
    }

    /** The same, but errorCode 1 runs saved instead of closing the form. */
    public static void save(RequestQueue queue, Request<String> request, final Context activity, final View button, final Runnable saved) {
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(activity);
                button.setEnabled(false);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.get());
                    ToastUtils.toast(activity, object.getString("errorMessage"));
                    if (1 == object.getInt("errorCode")) {
                        saved.run();
                    }
                } catch (JSONException e) {
                    ToastUtils.toast(activity, "提交失败");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(activity, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(activity);
                button.setEnabled(true);
            }
        });
    }
}
