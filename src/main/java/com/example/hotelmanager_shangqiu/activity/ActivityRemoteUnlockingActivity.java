/*
 * Reads the stored user id, asks the profile endpoint for that student, and puts the bed
 * information in the room line. The button posts the same id to the unlock endpoint. Both requests
 * go through one queue and the one request method; a flag tells the reply handler which of the two
 * it is, and the requests carry 0 and 1 as their what codes. The queue is cancelled and stopped on
 * destroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialStuBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程开锁 (students): shows the student's room (GET_STU) and asks the room's door lock to open.
 * The lock is reached through the backend at buildsx "openDoorLock" (no address for it is named
 * elsewhere in the app); its reply message is shown as it is.
 */
public class ActivityRemoteUnlockingActivity extends Activity {

    private Context context;
    private RequestQueue queue;
    private TextView tv_room;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_remote_unlocking);
        context = this;
        queue = NoHttp.newRequestQueue();
        // USERID is the key under which LoginActivity saves the id after a successful login.
        userId = SpUtils.getSp(context, "USERID");
        ((TextView) findViewById(R.id.title_text)).setText("远程开锁");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        tv_room = (TextView) findViewById(R.id.tv_room);
        Button common_btn = (Button) findViewById(R.id.common_btn);
        common_btn.setOnClickListener(v -> unlock());
        // The true flag sends the reply to the room-line branch of the handler.
        request(NoHttp.createStringRequest(Urls.GET_STU + "?studentId=" + userId, RequestMethod.GET), true);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are dropped first, so no listener runs against views that are being
        // destroyed.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    private void unlock() {
        Request<String> request = NoHttp.createStringRequest(Urls.BASE_APARTMENT_URL + "openDoorLock", RequestMethod.POST);
        // The request carries the student id and nothing else; no room is sent.
        request.add("studentId", userId);
        request(request, false);
    }

    /** The profile fills the room line; the unlock reply's message is shown as a toast. */
    private void request(Request<String> request, final boolean profile) {
        queue.add(profile ? 0 : 1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (profile) {
                    PeopleMaterialStuBean bean = new Gson().fromJson(response.get(), PeopleMaterialStuBean.class);
                    // A null bean, for example from an empty body, or an empty bedInfor both show
                    // 未分配宿舍.
                    tv_room.setText(bean == null || TextUtils.isEmpty(bean.bedInfor) ? "未分配宿舍" : bean.bedInfor);
                } else {
                    try {
                        // optString gives an empty string when errorMessage is missing, so the
                        // toast is empty in that case. A body that is not a JSON object ends in
                        // the catch instead.
                        ToastUtils.toast(context, new JSONObject(response.get()).optString("errorMessage"));
                    } catch (JSONException e) {
                        ToastUtils.toast(context, "开锁失败");
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Any network failure, whichever of the two requests it hits, shows this same
                // toast.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
