/*
 * Leave-request form: onCreate fires two GET requests, one for the leave types and one for the
 * student's record, which is shown as id and name. The user then picks a type from a dialog and
 * two dates through DormScreenUtil.pickDate, and types a reason. submit checks all four, posts
 * them with the stored USERID to Leave_METHOD through DormScreenUtil.submit, and closes the page
 * from its callback. Both loads use Listener, so a failed load leaves the views unchanged.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialStuBean;
import com.example.hotelmanager_shangqiu.info.RepairTypeBean;
import com.example.hotelmanager_shangqiu.util.DormScreenUtil;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假申请: the student picks a leave type (HOALAY_CLASSIFY), the first and last day and writes the
 * reason; Leave_METHOD stores it for the staff's 请假审核 (LeaveCheckComeActivity).
 */
public class MyLeaveActivity extends Activity {

    private Context context;
    private RequestQueue queue;
    private TextView my_leave_xuehao;
    private TextView my_leave_name;
    private TextView my_leave_type;
    private TextView my_leave_start_time;
    private TextView my_leave_end_time;
    private EditText my_leave_reason;
    /**
     * Replaced only by a non-null parse result, so pickType never sees null. Until HOALAY_CLASSIFY
     * replies, the type dialog has no items.
     */
    private List<RepairTypeBean> leaveTypes = new ArrayList<RepairTypeBean>();
    /**
     * Id of the chosen type. It stays null until the dialog is used, and submit treats that as
     * missing.
     */
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_leave_activity);
        context = this;
        queue = NoHttp.newRequestQueue();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled, then the queue is stopped, before the activity itself is
        // torn down.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    private void initView() {
        DormScreenUtil.title(this, "请假申请");
        my_leave_xuehao = (TextView) findViewById(R.id.my_leave_xuehao);
        my_leave_name = (TextView) findViewById(R.id.my_leave_name);
        my_leave_type = (TextView) findViewById(R.id.my_leave_type);
        my_leave_start_time = (TextView) findViewById(R.id.my_leave_start_time);
        my_leave_end_time = (TextView) findViewById(R.id.my_leave_end_time);
        my_leave_reason = (EditText) findViewById(R.id.my_leave_reason);
    }

    private void initData() {
        // The what values 2 and 0 only tag the requests; neither listener reads them.
        queue.add(2, NoHttp.createStringRequest(Urls.HOALAY_CLASSIFY, RequestMethod.GET), new Listener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                List<RepairTypeBean> types = new Gson().fromJson(response.get(), new TypeToken<List<RepairTypeBean>>() {
                }.getType());
                // Gson returns null for an empty reply, and the previous list is kept in that
                // case.
                if (types != null) {
                    leaveTypes = types;
                }
            }
        });
        String studentId = SpUtils.getSp(context, "USERID");
        // The stored USERID is used as the studentId query value.
        queue.add(0, NoHttp.createStringRequest(Urls.GET_STU + "?studentId=" + studentId, RequestMethod.GET), new Listener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                PeopleMaterialStuBean bean = new Gson().fromJson(response.get(), PeopleMaterialStuBean.class);
                if (bean != null) {
                    // Display only: the post reads USERID again instead of these fields.
                    my_leave_xuehao.setText(bean.s_id);
                    my_leave_name.setText(bean.s_name);
                }
            }
        });
    }

    private void initListener() {
        findViewById(R.id.my_leave_type_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickType();
            }
        });
        findViewById(R.id.my_leave_start_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DormScreenUtil.pickDate(context, my_leave_start_time);
            }
        });
        findViewById(R.id.my_leave_end_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DormScreenUtil.pickDate(context, my_leave_end_time);
            }
        });
        findViewById(R.id.common_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void pickType() {
        // Names are copied in list order, so the dialog's which index also points into leaveTypes.
        final String[] names = new String[leaveTypes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = leaveTypes.get(i).name;
        }
        new AlertDialog.Builder(context).setTitle("请假类型").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is kept for the post and the name is shown in the form.
                typeId = leaveTypes.get(which).id;
                my_leave_type.setText(names[which]);
            }
        }).show();
    }

    private void submit() {
        String start = my_leave_start_time.getText().toString().trim();
        String end = my_leave_end_time.getText().toString().trim();
        String reason = my_leave_reason.getText().toString().trim();
        // Any one empty value gives the same general prompt, and nothing is sent.
        if (TextUtils.isEmpty(typeId) || TextUtils.isEmpty(start) || TextUtils.isEmpty(end) || TextUtils.isEmpty(reason)) {
            ToastUtils.toast(context, "请完善相关信息");
            return;
        }
        Request<String> request = NoHttp.createStringRequest(Urls.Leave_METHOD, RequestMethod.POST);
        request.add("studentId", SpUtils.getSp(context, "USERID"));
        // askType carries the type id, and the two dates go as the text pickDate put into the
        // views.
        request.add("askType", typeId);
        request.add("leaveDate", start);
        request.add("endDate", end);
        request.add("reason", reason);
        // The Runnable closes the page; when it runs is decided by DormScreenUtil.submit.
        DormScreenUtil.submit(context, queue, request, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /** A reply listener that only needs onSucceed; the page keeps its text when a load fails. */
    abstract static class Listener implements OnResponseListener<String> {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        }

        @Override
        public void onFinish(int what) {
        }
    }
}
