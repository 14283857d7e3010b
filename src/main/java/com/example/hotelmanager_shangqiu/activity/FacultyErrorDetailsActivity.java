/*
 * Fetches one student's warning details from the server and shows them in text views. onCreate
 * reads the student id and a time value from the launching Intent and creates a NoHttp request
 * queue. Then initView finds the views that the response callback in initData later fills.
 * initData posts both values to Urls.ERROR_LIST_DETAILS, parses the JSON reply with Gson into
 * ErrorListDetails and copies its fields into the views. onDestroy stops the queue that onCreate
 * created.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.ErrorListDetails;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

public class FacultyErrorDetailsActivity extends Activity {

    private Context context;
    private TextView title_text;
    private ImageView firstpage_menu;
    private RequestQueue queue;

    /**
     * Comes from the Intent extra "stuId" and is sent as the "id" form parameter.
     */
    private String studentId;
    /**
     * Comes from the Intent extra "time" and is forwarded unchanged as the "time" parameter.
     */
    private String yuanxitime;
    private TextView tv_name;
    private TextView tv_xuehao;
    private TextView tv_sex;
    private TextView tv_grade;
    private TextView tv_pahone;
    private TextView tv_yuanxi_class;
    private TextView tv_address;
    private TextView tv_pass_count;
    private TextView tv_pass_aspect;
    private TextView tv_pass_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_error_details);
        context = this;

        Intent intent = getIntent();
        studentId = intent.getStringExtra("stuId");
        yuanxitime = intent.getStringExtra("time");
        // The queue must exist before initData runs, because initData adds its request to it.
        queue = NoHttp.newRequestQueue();

        // initView has to come before initTitle and initData, since both use the views it finds.
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_pahone = (TextView) findViewById(R.id.tv_pahone);
        tv_yuanxi_class = (TextView) findViewById(R.id.tv_yuanxi_class);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_pass_count = (TextView) findViewById(R.id.tv_pass_count);
        tv_pass_aspect = (TextView) findViewById(R.id.tv_pass_aspect);
        tv_pass_time = (TextView) findViewById(R.id.tv_pass_time);

    }

    private void initTitle() {
        title_text.setText("预警详情");
        firstpage_menu.setImageResource(R.drawable.back);
        LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        String studentDetailsUrl = Urls.ERROR_LIST_DETAILS;
        Log.i("预警详情url---",studentDetailsUrl);
        // A POST string request, so the two added values travel as form parameters rather than in
        // the URL.
        Request<String> studentDetailsRequest = NoHttp.createStringRequest(studentDetailsUrl, RequestMethod.POST);
        studentDetailsRequest.add("id",studentId);
        studentDetailsRequest.add("time",yuanxitime);
        // The what code 1 identifies this request in every callback; it is the only request this
        // screen sends.
        queue.add(1, studentDetailsRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The loading dialog opened here is dismissed in onSucceed or onFailed and again
                // in onFinish, so it closes whatever the outcome.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Log.i("预警详情onSucceed",response.get());
                Gson gson = new Gson();
                // Gson maps JSON keys onto ErrorListDetails fields by name, so a key the server
                // leaves out leaves that field at its default value.
                ErrorListDetails errorListDetails = gson.fromJson(response.get(), ErrorListDetails.class);
                tv_name.setText(errorListDetails.studentName);
                tv_xuehao.setText(errorListDetails.studentNo);
                tv_sex.setText(errorListDetails.studentSex);
                tv_grade.setText(errorListDetails.studentGrade);
                tv_pahone.setText(errorListDetails.mobile);
                tv_yuanxi_class.setText(errorListDetails.classinfo);
                tv_address.setText(errorListDetails.home_address);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    private void initListener() {
    }

    @Override
    protected void onDestroy() {
        // The null check keeps onDestroy from stopping a queue that was never created.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
}
