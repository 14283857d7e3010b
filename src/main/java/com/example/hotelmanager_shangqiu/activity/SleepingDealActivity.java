/*
 * Shows one record's student number, type and time, taken from the extras, and posts a written
 * opinion along with the record, student and user ids. initUI reads the ids into fields for
 * solve(), while initView reads the display extras straight into views. Sending the request and
 * handling its result go through FormRequests.save.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.FormRequests;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;

/**
 * 归寝处理: one late or not-returned record (extras xuehao, typeName, passTime, studentId,
 * recordId) is handled with a written opinion.
 */
public class SleepingDealActivity extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private EditText et_solve;
    private Button bt_submit;
    private RequestQueue queue;
    private String studentId;
    private String recordId;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_sleeping_deal);
        Intent intent = getIntent();
        // Kept only for the request and not shown. The student number on screen comes from the
        // separate "xuehao" extra.
        studentId = intent.getStringExtra("studentId");
        recordId = intent.getStringExtra("recordId");
        // Stopped in onDestroy, so it lives only as long as this screen.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public void initView() {
        // findView comes from BaseActivity.
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);
        ((TextView) findViewById(R.id.tv_xuehao)).setText(getIntent().getStringExtra("xuehao"));
        ((TextView) findViewById(R.id.tv_type)).setText(getIntent().getStringExtra("typeName"));
        ((TextView) findViewById(R.id.tv_time)).setText(getIntent().getStringExtra("passTime"));
        et_solve = (EditText) findViewById(R.id.et_solve);
        bt_submit = (Button) findViewById(R.id.bt_submit);
    }

    @Override
    public void initTitle() {
        title_text.setText("归寝处理");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solve();
            }
        });
    }

    /** Sends the opinion; once handled the screen closes back to the list. */
    private void solve() {
        Request<String> request = NoHttp.createStringRequest(Urls.GUI_DEAL_SAVE, RequestMethod.POST);
        request.add("recordId", recordId);
        request.add("studentId", studentId);
        // The user id saved in shared preferences identifies who handled the record.
        request.add("userId", SpUtils.getSp(context, "USERID"));
        // Leading and trailing spaces are removed from the opinion before it is sent.
        request.add("solveContent", et_solve.getText().toString().trim());
        // Hands the send and its response to the shared helper, passing the queue, this screen and
        // the submit button.
        FormRequests.save(queue, request, this, bt_submit);
    }
}
