/*
 * Shows the details of one application chosen from a list. onCreate reads the "Id" and "Type"
 * extras, binds the views, sets the title and back button, then calls initData, which posts both
 * values to the details endpoint. The reply is parsed with Gson into XuanRoomDetailsBean, and its
 * image URL, name, student number, state, class text and bed text fill the views. A loading dialog
 * is shown while the request runs, and the request queue created for it is stopped in onFinish.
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
import com.example.hotelmanager_shangqiu.info.XuanRoomDetailsBean;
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

/*网上选房-详情
 */
public class XuanRoomDetailsActivity extends Activity {
    private LinearLayout back;
    private TextView title_text;
    /**
     * Read from the launching intent and joined with Type into the applyId parameter, so both must
     * be set before initData runs.
     */
    private String Id;
    private String Type;
    /**
     * Holds this activity so the response callbacks can pass it to the loading dialog, the toast
     * and the image loader.
     */
    private Context context;
    private RoundImageView personal_head_message;
    private TextView tv_name;
    private TextView tv_xuehao;
    private TextView tv_applyState;
    private TextView yx_info;
    private TextView bed_info;
    private List<MyFaQiBean.Xuanf> xuanf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        context = this;
        setContentView(R.layout.details_xuanroom);
        Intent intent = getIntent();
        Id = intent.getStringExtra("Id");
        Type = intent.getStringExtra("Type");
        // initView must come first because initTitle and initData both use the view fields it
        // assigns from the layout set above.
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
    }

    private void initTitle() {
        title_text.setText("网上选房详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Each call to initData creates its own queue for this single request, and onFinish stops
        // it.
        final RequestQueue queue = NoHttp.newRequestQueue();
        Request<String> request = NoHttp.createStringRequest(Urls.MEFAQI_DETAILS, RequestMethod.POST);
        // The server takes id and type as one comma-joined string, so Id "12" and Type "3" give
        // "12,3"; a missing extra is sent as the text "null" in its place.
        request.add("applyId", Id + "," + Type);
        // The what value 9 is passed back to each callback, but none of the callbacks below branch
        // on it.
        queue.add(9, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed选房详情", response.get());
                // The dialog is dismissed before parsing so that it closes even when the method
                // returns early below.
                LoadDialog.dismiss(context);
                XuanRoomDetailsBean  xuanRoomDetailsBean;
                // Gson throws a JsonParseException subtype on malformed JSON and returns null for
                // an empty body, so both cases lead to the early return and the views keep their
                // layout defaults.
                try {
                    xuanRoomDetailsBean = new Gson().fromJson(response.get(), XuanRoomDetailsBean.class);
                } catch (JsonParseException e) {
                    xuanRoomDetailsBean = null;
                }
                if (xuanRoomDetailsBean == null) {
                    return;
                }
                // Passes the bean's image URL and the round view to SetPicImage, with this
                // activity as the context.
                SetPicImage.setPicBitmap(context, personal_head_message, xuanRoomDetailsBean.imgUrl);
                tv_name.setText(xuanRoomDetailsBean.s_name);
                tv_xuehao.setText(xuanRoomDetailsBean.s_id);
                tv_applyState.setText(xuanRoomDetailsBean.applyState);
                yx_info.setText(xuanRoomDetailsBean.classInfo);
                bed_info.setText(xuanRoomDetailsBean.bedInfo);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            // Dismisses the dialog once more and stops the queue created in initData, which
            // carries no other request.
            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
                queue.stop();
            }
        });
    }
}
