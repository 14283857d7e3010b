/*
 * Lets a user change the password. check validates the three fields, save sends the change, and
 * done reports success and closes. post is the shared request helper: it adds key/value pairs to a
 * POST and runs the given Runnable only when the JSON reply has errorCode "1"; any other reply
 * shows a toast. In this class save chains two posts, and a subclass can override save to use a
 * single one. The request queue is created in onCreate and cancelled and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码 (staff): PWS_NUMBER checks the old password, then PASSWORD saves the new one.
 * PasswordStuModifyActivity is the student screen; it saves in one step.
 */
public class PasswordModifyActivity extends Activity {

    protected Context context;
    /**
     * Read once from the USERID preference in onCreate and sent with every request. It is
     * protected so a subclass's save can use it.
     */
    protected String userId;
    private RequestQueue queue;
    private EditText et_old_password, et_new_password, et_new_password2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.password_modify_activity);
        context = this;
        queue = NoHttp.newRequestQueue();
        userId = SpUtils.getSp(context, "USERID");
        ((TextView) findViewById(R.id.title_text)).setText("修改密码");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_new_password2 = (EditText) findViewById(R.id.et_new_password2);
        Button common_btn = (Button) findViewById(R.id.common_btn);
        common_btn.setText("确认修改");
        common_btn.setOnClickListener(v -> check());
    }

    private void check() {
        String oldPassword = et_old_password.getText().toString().trim();
        String password = et_new_password.getText().toString().trim();
        String password2 = et_new_password2.getText().toString().trim();
        // All three fields are trimmed before this check, so input made only of spaces counts as
        // empty.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password) || TextUtils.isEmpty(password2)) {
            ToastUtils.toast(context, "密码不能为空");
        } else if (!password.equals(password2)) {
            ToastUtils.toast(context, "两次输入的新密码不一致");
            // On a mismatch both new fields are cleared and the old password is kept, so the user
            // retypes only the new one.
            et_new_password.setText("");
            et_new_password2.setText("");
        } else {
            save(oldPassword, password);
        }
    }

    /** Staff: the old password must pass PWS_NUMBER before PASSWORD stores the new one. */
    protected void save(String oldPassword, final String password) {
        // The second post is built only inside the Runnable, so PASSWORD is sent only after
        // PWS_NUMBER answers errorCode "1". If the old password is refused, the chain stops and
        // the server's message is shown.
        post(Urls.PWS_NUMBER, () -> post(Urls.PASSWORD, this::done, "userId", userId, "password", password),
                "userId", userId, "password", oldPassword);
    }

    /**
     * POSTs the parameters; a reply with errorCode "1" runs next, any other shows its
     * errorMessage (e.g. 原密码错误).
     */
    protected void post(String url, final Runnable next, String... keyValues) {
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Reads keyValues as alternating key and value. With an odd count the last key has no
        // value and is skipped; for example, 5 entries add 2 pairs.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            request.add(keyValues[i], keyValues[i + 1]);
        }
        // Every request uses what 0. The listener does not need to tell chained requests apart,
        // because each call carries its own next step.
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject reply = new JSONObject(response.get());
                    // The code is compared as a string, so a reply without errorCode never equals
                    // "1" and takes the error branch.
                    if ("1".equals(reply.optString("errorCode"))) {
                        next.run();
                    } else {
                        // Falls back to 修改失败 when the reply has no errorMessage.
                        ToastUtils.toast(context, reply.optString("errorMessage", "修改失败"));
                    }
                } catch (JSONException e) {
                    // Reached when the body is not a JSON object.
                    ToastUtils.toast(context, "修改失败");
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

    protected void done() {
        ToastUtils.toast(context, "修改成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests and stops the queue that onCreate created for this activity.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }
}
