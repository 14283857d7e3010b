/*
 * Shows the signed-in staff member's profile. onCreate only builds the views and the request
 * queue. onResume issues the GET, so the first load and every later return both fetch the profile.
 * The reply is parsed with Gson into PeopleMaterialBean and copied into seven text views, unless
 * it carries no name.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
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
 * 个人资料 (staff): the staff twin of StuPeopleMaterialActivity, on GET_PEOPLE. The profile is
 * fetched again on every resume, so a number changed in PhoneNumberActivity shows on return.
 */
public class PeopleMaterialActivity extends Activity {

    private Context context;
    private RequestQueue queue;
    private TextView personal_name, personal_code, personal_sex, personal_department, personal_duty,
            personal_tel, personal_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_infomation);
        context = this;
        queue = NoHttp.newRequestQueue();
        ((TextView) findViewById(R.id.title_text)).setText("个人资料");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        personal_name = (TextView) findViewById(R.id.peraonal_name);
        personal_code = (TextView) findViewById(R.id.personal_code);
        personal_sex = (TextView) findViewById(R.id.personal_sex);
        personal_department = (TextView) findViewById(R.id.personal_department);
        personal_duty = (TextView) findViewById(R.id.personal_duty);
        personal_tel = (TextView) findViewById(R.id.personal_tel);
        personal_email = (TextView) findViewById(R.id.personal_email);
        // 修改手机号: PhoneNumberActivity picks the staff endpoint from errorCode.
        findViewById(R.id.update_tel_rl).setOnClickListener(
                v -> startActivity(new Intent(context, PhoneNumberActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWorking();
    }

    @Override
    protected void onDestroy() {
        // Each resume added a request to this queue; the queue is cancelled and stopped before the
        // activity goes.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    private void getWorking() {
        // The user id from the USERID preference is appended as the only query parameter of the
        // GET.
        String url = Urls.GET_PEOPLE + "?userId=" + SpUtils.getSp(context, "USERID");
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Gson maps the reply's fields by name onto the bean. It gives null for an empty
                // body, which the check below also covers.
                PeopleMaterialBean bean = new Gson().fromJson(response.get(), PeopleMaterialBean.class);
                // A refused request (unknown user) carries no name; the fields keep their text.
                if (bean != null && bean.name != null) {
                    // Individual fields can still be null. A TextView shows null text as empty, so
                    // a missing value blanks its line.
                    personal_name.setText(bean.name);
                    personal_code.setText(bean.code);
                    personal_sex.setText(bean.sex);
                    personal_department.setText(bean.organizeName);
                    personal_duty.setText(bean.zwName);
                    personal_tel.setText(bean.mobile);
                    personal_email.setText(bean.email);
                }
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
}
