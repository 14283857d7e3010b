/*
 * Shows a handled record. The extras fill in the student number, type and time at once. A request
 * keyed by studentId and passTime then fetches the student's name, the handler and the opinion.
 * passTime is both shown and sent, so initUI keeps it in a field. Failure only shows a toast.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.WeiDealDetails;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * 处理详情: a handled late or not-returned record (extras studentId, s_id the student number,
 * typeName, passTime) with the opinion and who gave it.
 */
public class YiDealComitActivity extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private TextView tv_name;
    private TextView tv_handler;
    private TextView tv_solve;
    private RequestQueue queue;
    private String studentId;
    private String passTime;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_yideal_comit);
        Intent intent = getIntent();
        studentId = intent.getStringExtra("studentId");
        // Kept in a field because both initView, which shows it, and initData, which sends it,
        // need it.
        passTime = intent.getStringExtra("passTime");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);
        ((TextView) findViewById(R.id.tv_xuehao)).setText(getIntent().getStringExtra("s_id"));
        ((TextView) findViewById(R.id.tv_type)).setText(getIntent().getStringExtra("typeName"));
        ((TextView) findViewById(R.id.tv_time)).setText(passTime);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_handler = (TextView) findViewById(R.id.tv_handler);
        tv_solve = (TextView) findViewById(R.id.tv_solve);
    }

    @Override
    public void initTitle() {
        title_text.setText("处理详情");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Request<String> request = NoHttp.createStringRequest(Urls.YI_DEAL_DETAILS, RequestMethod.POST);
        request.add("studentId", studentId);
        // The record is looked up by student and time together, not by a record id.
        request.add("passTime", passTime);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                WeiDealDetails details = new Gson().fromJson(response.get(), WeiDealDetails.class);
                // Gson gives null for an empty body, and in that case the three views keep their
                // layout text.
                if (details != null) {
                    tv_name.setText(details.s_name);
                    tv_handler.setText(details.username);
                    tv_solve.setText(details.solveContent);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // The extras already shown stay on screen. Only the fetched name, handler and
                // opinion are missing.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    public void initListener() {
    }
}
