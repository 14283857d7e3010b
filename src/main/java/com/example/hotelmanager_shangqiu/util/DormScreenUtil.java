package com.example.hotelmanager_shangqiu.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Shared by the dormitory screens written for the missing classes: the title bar, a date row
 * filled as yyyy-MM-dd, and a submit whose reply {errorCode, errorMessage} is shown as a toast.
 */
public class DormScreenUtil {

    /** Shows the title in title_text; title_back closes the screen. */
    public static void title(final Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.title_text)).setText(title);
        activity.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /** Opens a date picker on today; the picked date goes into the text view as yyyy-MM-dd. */
    public static void pickDate(Context context, final TextView target) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                target.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Sends the form; the server's message is shown, and onSaved runs when errorCode is 1. */
    public static void submit(final Context context, RequestQueue queue, Request<String> request, final Runnable onSaved) {
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                try {
                    JSONObject json = new JSONObject(response.get());
                    ToastUtils.toast(context, json.getString("errorMessage"));
                    if (1 == json.getInt("errorCode")) {
                        onSaved.run();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }
}
