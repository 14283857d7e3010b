/*
 * Shows the details of one application whose Id and Type come from the launching intent. onCreate
 * looks up the views and sets the title before initData posts the pair on a queue of its own. The
 * JSON reply fills the name, student number, state, class, head image, time range and reason. A
 * reply that cannot be parsed leaves those fields blank.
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
import com.example.hotelmanager_shangqiu.info.WaiSuDetailsBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class WaiSuDetailsActivity extends Activity {
    private String Id;
    private String Type;
    private TextView title_text;
    private LinearLayout back;
    private RoundImageView personal_head_message;
    private TextView tv_name;
    private TextView tv_xuehao;
    private TextView tv_applyState;
    private TextView yx_info;
    private TextView bed_info;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_reason;
    private List<MyFaQiBean.Wais> wais;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.details_waisu);

        Intent intent = getIntent();
        Id = intent.getStringExtra("Id");
        Type = intent.getStringExtra("Type");

        // Order matters: initTitle and initData use the views that initView looks up.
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
        tv_start_time = (TextView) findViewById(R.id.tv_starttime);
        tv_end_time = (TextView) findViewById(R.id.tv_endtime);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
    }

    private void initTitle() {
        title_text.setText("外宿申请详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initData() {
        // A queue made for this single request; onFinish stops it once the request ends, whether
        // it succeeded or failed.
        final RequestQueue queue = NoHttp.newRequestQueue();

        Request<String> request = NoHttp.createStringRequest(Urls.MEFAQI_DETAILS, RequestMethod.POST);
        // Both values travel in one comma-joined parameter; Id 12 with Type 2 is sent as 12,2.
        request.add("applyId", Id + "," + Type);

        queue.add(7, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("外宿详情onSucceed", response.get());
                LoadDialog.dismiss(context);
                Gson gson = new Gson();

                WaiSuDetailsBean waiSuDetailsBean;
                // Malformed JSON is caught and handled like a null result, so the screen stays
                // blank instead of crashing.
                try {
                    waiSuDetailsBean = gson.fromJson(response.get(), WaiSuDetailsBean.class);
                } catch (JsonParseException e) {
                    waiSuDetailsBean = null;
                }
                if (waiSuDetailsBean == null) {
                    return;
                }

                tv_name.setText(waiSuDetailsBean.s_name);
                tv_xuehao.setText(waiSuDetailsBean.s_id);
                tv_applyState.setText(waiSuDetailsBean.applyState);
                SetPicImage.setPicBitmap(context, personal_head_message, waiSuDetailsBean.imgUrl);
                yx_info.setText(waiSuDetailsBean.classInfo);
                // Set to empty on every successful load; no reply field is shown here.
                bed_info.setText("");
                tv_start_time.setText(waiSuDetailsBean.outTime);
                tv_end_time.setText(waiSuDetailsBean.endTime);
                tv_reason.setText(waiSuDetailsBean.reason);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                // Dismissing again here covers the failure path, where onSucceed did not run.
                LoadDialog.dismiss(context);
                queue.stop();
            }
        });
    }
}
