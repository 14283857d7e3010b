/*
 * Shows the details of one room-change application. It reads Id and Type from the launching
 * Intent, posts them through NoHttp to Urls.MEFAQI_DETAILS, parses the JSON reply with Gson into
 * TiaoSuDetailsBean and fills the text views. The applicant photo is downloaded on a separate
 * thread with HttpURLConnection and decoded to a Bitmap. The handler passes that Bitmap to the
 * main thread, which sets it on the round image view. A ProgressDialog is created in onStart and
 * dismissed when the request ends, and the request queue is stopped after its single request
 * finishes.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.MyFaQiBean;
import com.example.hotelmanager_shangqiu.info.TiaoSuDetailsBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class TiaoSuSqActivity extends Activity{
    private TextView title_text;
    private LinearLayout back;
    private RoundImageView personal_head_message;
    private TextView tv_sq_name,tv_sq_xuehao,tv_applyState,yx_info,bed_info,otherbed_info,tv_reason;
    private Context context;
    private ProgressDialog dialog;
    /**
     * Both come from the Intent extras; if an extra is missing, getStringExtra returns null and
     * the joined applyId contains the text null.
     */
    private String Id,Type;
    private TextView tv_by_name,tv_by_xuehao,tv_by_bed_info,tv_sh_applyState,tv_sh_time,tv_sh_bedinfo,tv_sh_reason;
    private ListView list;
    private List<MyFaQiBean.Tiaos> tiaos;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there,
     * where views may be touched. Every message is treated as carrying a Bitmap in obj; a null
     * Bitmap clears the image.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            personal_head_message.setImageBitmap(bitmap);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.details_tiaosu);
        Intent intent = getIntent();
        Id = intent.getStringExtra("Id");
        Type = intent.getStringExtra("Type");

        // initView runs before initData because the response callbacks write into the views found
        // there.
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initData() {
        // Each call makes a new queue, which onFinish stops once this request completes.
        final RequestQueue queue = NoHttp.newRequestQueue();
        Request<String> request = NoHttp.createStringRequest(Urls.MEFAQI_DETAILS, RequestMethod.POST);
        // The two values travel as one parameter, for example Id "12" and Type "1" become applyId
        // "12,1".
        request.add("applyId", Id + "," + Type);
        // The what value 10 is handed back to every callback, which ignores it.
        queue.add(10, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在查询中....");
                dialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed调宿申请详情",response.get());
                dialog.dismiss();
                TiaoSuDetailsBean info;
                // A body Gson cannot parse throws JsonParseException and leaves info null, so the
                // method returns and the views keep their layout text.
                try {
                    info = new Gson().fromJson(response.get(), TiaoSuDetailsBean.class);
                } catch (JsonParseException e) {
                    info = null;
                }
                if (info == null) {
                    return;
                }
                String headimge = info.stuimgUrl;
                // The photo loads in the background, so the text fields below are filled before
                // the image arrives.
                setPicBitmap(personal_head_message,headimge);
                tv_sq_name.setText(info.applyName);
                tv_sq_xuehao.setText(info.applyCode);
                tv_applyState.setText(info.applyState);
                yx_info.setText(info.classInfo);
                bed_info.setText(info.applyBed);
                otherbed_info.setText(info.exchangeBed);
                tv_reason.setText(info.exReason);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A failure only shows a toast; the dialog is closed in onFinish.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after success or failure, so the dialog is always dismissed and
                // the queue stopped here.
                dialog.dismiss();
                queue.stop();
            }
        });
    }

    /**
     * Starts a new thread for each call. The decoded image reaches the screen only through
     * handler, which sets it on personal_head_message.
     */
    public void setPicBitmap(final ImageView imageView, final String pic_url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(pic_url);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Connecting is limited to 10 000 ms.
                    conn.setConnectTimeout(10000);
                    conn.connect();
                    // Only HTTP 200 is decoded; any other status shows a toast on the UI thread.
                    if (conn.getResponseCode() == 200) {
                        InputStream in = conn.getInputStream();
                        Bitmap bitmap;
                        try {
                            // decodeStream returns null for data it cannot decode; the finally
                            // closes the stream even if decoding throws.
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        // obtainMessage takes a pooled Message, and sending it hands the Bitmap to
                        // the main thread.
                        Message message = handler.obtainMessage();
                        message.obj = bitmap;
                        handler.sendMessage(message);
                    } else {
                        // Toast只能在主线程显示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }


                } catch (Exception e) {
                    // Any exception, such as a null or malformed URL or an IO error, is only
                    // printed, and the image stays unchanged.
                    e.printStackTrace();
                } finally {
                    // Runs on every path, releasing the connection whether decoding succeeded or
                    // not.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        }).start();
    }

    private void initView() {
        title_text = findViewById(R.id.title_text);
        back = findViewById(R.id.title_back);
        personal_head_message = findViewById(R.id.personal_head_message);
        tv_sq_name = findViewById(R.id.tv_name);
        tv_sq_xuehao = findViewById(R.id.tv_xuehao);
        tv_applyState = findViewById(R.id.tv_applyState);
        yx_info = findViewById(R.id.yx_info);
        bed_info = findViewById(R.id.bed_info);
        otherbed_info = findViewById(R.id.otherbed_info);
        tv_reason = findViewById(R.id.tv_reason);
    }



    private void initListener() {
    }

    private void initTitle() {
        title_text.setText("调宿申请详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
