/*
 * Shows one application's details using the "Id" and "Type" intent extras. onCreate binds the
 * views and title, then initData posts the pair to the same details endpoint that the room details
 * screen uses and parses the reply with Gson into XuanshizDetailsBean. The name, student number,
 * state, class info, room info and haveMontitor text fill the text views. A loading dialog covers
 * the request, and the request queue created for it is stopped in onFinish.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.MyFaQiBean;
import com.example.hotelmanager_shangqiu.info.XuanshizDetailsBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/*选室长详情
 */
public class XuanShizDetailsActivity extends Activity {
    private LinearLayout back;
    private TextView title_text;
    /**
     * Comes from the launching intent and is joined with Type into applyId, so both must be set
     * before initData runs.
     */
    private String Id;
    private String Type;
    /**
     * Holds this activity for use as the context of the dialog and toast calls made from inside
     * the response callbacks.
     */
    private Context context;
    private RoundImageView personal_head_message;
    private TextView tv_name;
    private TextView tv_xuehao;
    private TextView tv_applyState;
    private TextView yx_info;
    private TextView bed_info;
    private TextView tv_haveMontitor;
    private TextView tv_reason;
    private TextView tv_time;
    private TextView tv_room_name;
    private List<MyFaQiBean.Xuansz> xuansz;
    private MyFaQiBean.Xuansz xuanszlist;
    private MyFaQiBean.Xuansz xuanszbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        context = this;
        // Inflates details_xuanshiz, whose view ids initView looks up below.
        setContentView(R.layout.details_xuanshiz);
        Intent intent = getIntent();
        Id = intent.getStringExtra("Id");
        Type = intent.getStringExtra("Type");
        // initView must come before initTitle and initData, because both use the fields it fills
        // from the layout.
        initView();
        initTitle();
        initData();
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        back = (LinearLayout) findViewById(R.id.title_back);
        personal_head_message = (RoundImageView) findViewById(R.id.personal_head_message);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
        tv_applyState = (TextView) findViewById(R.id.tv_applyState);
        yx_info = (TextView) findViewById(R.id.yx_info);
        bed_info = (TextView) findViewById(R.id.bed_info);
        tv_haveMontitor = (TextView) findViewById(R.id.tv_haveMontitor);
        tv_reason=(TextView)findViewById(R.id.tv_reason);
    }

    private void initTitle() {
        title_text.setText("选室长详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // A new queue is made for each call to initData and stopped in onFinish once its single
        // request ends.
        final RequestQueue queue = NoHttp.newRequestQueue();
        Request<String> request = NoHttp.createStringRequest(Urls.MEFAQI_DETAILS, RequestMethod.POST);
        // The id and type are sent as one comma-joined value, for example "7,2" for Id "7" and
        // Type "2"; a missing extra becomes the text "null" in that string.
        request.add("applyId", Id + "," + Type);
        // The what value 5 only tags this request; none of the callbacks below look at it.
        queue.add(5, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed选室长详情", response.get());
                // The dialog is closed before parsing, so it goes away even when the method
                // returns early.
                LoadDialog.dismiss(context);
                XuanshizDetailsBean xuanshizDetailsBean;
                // Malformed JSON raises a JsonParseException subtype and an empty body makes Gson
                // return null, so both cases end at the return below and the views are left
                // unchanged.
                try {
                    xuanshizDetailsBean = new Gson().fromJson(response.get(), XuanshizDetailsBean.class);
                } catch (JsonParseException e) {
                    xuanshizDetailsBean = null;
                }
                if (xuanshizDetailsBean == null) {
                    return;
                }
                tv_name.setText(xuanshizDetailsBean.s_name);
                tv_xuehao.setText(xuanshizDetailsBean.s_id);
                tv_applyState.setText(xuanshizDetailsBean.applyState);
                yx_info.setText(xuanshizDetailsBean.classInfo);
                // The room text goes into the view named bed_info, which this layout shares in
                // name with the room details screen.
                bed_info.setText(xuanshizDetailsBean.roomInfo);
                tv_haveMontitor.setText(xuanshizDetailsBean.haveMontitor);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                // Dismisses the dialog again and stops the queue made in initData, which holds no
                // other request.
                LoadDialog.dismiss(context);
                queue.stop();
            }
        });
    }
}
