/*
 * Takes a student number, a start date picked from a dialog and a reason, checks that none is
 * empty, and posts them along with the stored user id to the report endpoint.
 * DormScreenUtil.submit sends the request on this screen's queue and is given a Runnable that
 * closes the screen. The queue is stopped when the screen is destroyed.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.DormScreenUtil;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;

/**
 * 信息上报 (students and staff): reports a student who has not been back to the dorm for a long
 * time, by student number, since when and why (MESSAGE_METHOD).
 */
public class HotleMessageMethodActivity extends Activity {

    private Context context;
    private RequestQueue queue;
    private EditText message_xuehao;
    private TextView message_start_time;
    private EditText message_reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hotle_message_method_activity);
        context = this;
        queue = NoHttp.newRequestQueue();
        DormScreenUtil.title(this, "信息上报");
        message_xuehao = (EditText) findViewById(R.id.message_xuehao);
        message_start_time = (TextView) findViewById(R.id.message_start_time);
        message_reason = (EditText) findViewById(R.id.message_reason);
        // The date is picked through a dialog rather than typed, so its text always comes from
        // DormScreenUtil.pickDate.
        findViewById(R.id.message_start_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen date is written into the TextView, and submit reads it back from
                // there as text.
                DormScreenUtil.pickDate(context, message_start_time);
            }
        });
        findViewById(R.id.common_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue when the screen is destroyed.
        queue.stop();
    }

    private void submit() {
        String number = message_xuehao.getText().toString().trim();
        String start = message_start_time.getText().toString().trim();
        String reason = message_reason.getText().toString().trim();
        // An empty start means no date has been picked yet.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(start) || TextUtils.isEmpty(reason)) {
            ToastUtils.toast(context, "请完善相关信息");
            return;
        }
        Request<String> request = NoHttp.createStringRequest(Urls.MESSAGE_METHOD, RequestMethod.POST);
        // The reporter is the logged-in user, stored under USERID.
        request.add("userId", SpUtils.getSp(context, "USERID"));
        // s_id carries the number of the student being reported, not the number of the person
        // reporting.
        request.add("s_id", number);
        request.add("startTime", start);
        request.add("reason", reason);
        DormScreenUtil.submit(context, queue, request, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
