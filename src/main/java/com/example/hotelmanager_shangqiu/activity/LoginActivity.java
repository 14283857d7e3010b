/*
 * Checks that both fields are filled, posts them to the login endpoint and reads errorCode from
 * the JSON reply. On success it stores the session values with SpUtils, which later screens read
 * back, with USERID read back by several screens. MainActivity then replaces this screen. Any
 * other code shows the server's errorMessage. A loading dialog covers the request from onStart to
 * onFinish.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：成功后保存用户id、角色（errorCode 1 教职工 / 2 学生）、权限、工号和姓名，进入主页面
 */
public class LoginActivity extends Activity {

    private EditText et_user_number, et_password;
    private RequestQueue queue;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        context = this;
        queue = NoHttp.newRequestQueue();
        et_user_number = (EditText) findViewById(R.id.et_user_number);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        // Registration opens on top of this screen; login is not finished here.
        findViewById(R.id.tv_register).setOnClickListener(
                v -> startActivity(new Intent(context, RegistrationOfnewUsersActivity.class)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the request queue along with the screen.
        queue.stop();
    }

    private void login() {
        String number = et_user_number.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // After trim, a password of only spaces counts as empty, and spaces at either end are
        // removed before sending.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(password)) {
            ToastUtils.toast(context, "用户名和密码不能为空");
            return;
        }
        Request<String> request = NoHttp.createStringRequest(Urls.LOGIN, RequestMethod.POST);
        request.add("userName", number);
        request.add("password", password);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // getString throws when errorCode is missing, which ends in the 登录失败 catch. A
                    // numeric value comes back as its text, for example 1 becomes "1".
                    String errorCode = jsonObject.getString("errorCode");
                    if ("1".equals(errorCode) || "2".equals(errorCode)) {
                        // userId is read with getString, so a success reply without it throws
                        // here, before any value has been saved.
                        SpUtils.setSp(context, "USERID", jsonObject.getString("userId"));
                        SpUtils.setSp(context, "errorCode", errorCode);
                        // optString stores an empty string for a missing field, so these three
                        // never make the login fail.
                        SpUtils.setSp(context, "jurisdiction", jsonObject.optString("jurisdiction"));
                        SpUtils.setSp(context, "number", jsonObject.optString("number"));
                        SpUtils.setSp(context, "name", jsonObject.optString("name"));
                        startActivity(new Intent(context, MainActivity.class));
                        // This screen finishes, so going back from MainActivity does not return to
                        // the login form.
                        finish();
                    } else {
                        ToastUtils.toast(context, jsonObject.optString("errorMessage"));
                    }
                } catch (JSONException e) {
                    ToastUtils.toast(context, "登录失败");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A network failure shows the shared connection toast, not a server message.
                ToastUtils.LianWangToast(context);
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows both success and failure, so the dialog never stays open.
                LoadDialog.dismiss(context);
            }
        });
    }
}
