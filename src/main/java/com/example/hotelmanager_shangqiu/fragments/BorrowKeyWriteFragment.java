/*
 * Lets a user fill in and submit a key-borrowing record for a student. Each change to the student
 * number field sends a Volley GET with that text as s_id. The parsed reply fills the name, class,
 * bed and phone views and starts a background photo download, which a Handler puts into the image
 * view. A TimeThread posts a tick to mHandler every second, and mHandler writes the current time
 * into the time view; that text is what gets submitted as keyDate. The submit button runs
 * method(), which POSTs the number, time and remarks with the stored user id and, on errorCode 1,
 * opens BorrowRepayActivity and finishes the host activity.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.BorrowRepayActivity;
import com.example.hotelmanager_shangqiu.info.StudentMessageBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钥匙领用页面的填写界面
 */

public class BorrowKeyWriteFragment extends Fragment {

    /**
     * Reloaded from the "userid" preferences on every submit, so a user id saved while this screen
     * is open is picked up on the next click.
     */
    private SharedPreferences sp;
    private String userId;

    private Context context;
    private View view;
    private TextView title_text;
    private ImageView firstpage_menu;

    private EditText hotle_big_goods_xuehao;
    private ImageView hotle_big_tou_image;
    private TextView hotle_big_name;
    private TextView hotle_big_adress;
    private TextView hotle_big_adress_ad;
    private TextView hotle_big_phone;
    private RelativeLayout hotle_big_time_ll;
    private TextView hotle_big_time_tv;
    private EditText hotle_big_beizhu;
    private Button common_btn;

    /**
     * Set by method() from the form on each click and read back by getParams when Volley builds
     * the POST body, so they carry the values of the most recent click.
     */
    private String xuehao;
    private String time;
    private String reason;

    /**
     * Created in onCreateView and stopped in onDestroyView; both the student lookup and the submit
     * go through it.
     */
    private RequestQueue queue;
    private TimeThread timeThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is the context for inflation, requests, toasts and preferences, and
        // method() later casts it to Activity to finish it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(context, R.layout.borrow_key_write_activity, null);
        // A new Volley queue is made for each created view; onDestroyView stops it.
        queue = Volley.newRequestQueue(context);
        initView();
        initTitle();
        initData();
        initListener();

        /**
         * 设置系统时间
         */
        timeThread = new TimeThread();
        // The ticker fills hotle_big_time_tv with the current time once per second until
        // onDestroyView interrupts it. Until the first tick, about 1 s after creation, the time
        // text is empty and submit is refused.
        timeThread.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timeThread != null) {
            timeThread.interrupt();
            timeThread = null;
        }
        // Drops ticks that TimeThread queued before it was interrupted, so none is handled after
        // the view is gone.
        mHandler.removeMessages(msgKey1);
        // Stops the queue's dispatchers, so requests still waiting in it are not processed after
        // the view is destroyed.
        queue.stop();
    }

    private void initView() {
        title_text = (TextView) view.findViewById(R.id.title_text);
        firstpage_menu = (ImageView) view.findViewById(R.id.firstpage_menu);
        hotle_big_goods_xuehao = (EditText) view.findViewById(R.id.hotle_big_goods_xuehao);
        hotle_big_tou_image = (ImageView) view.findViewById(R.id.hotle_big_tou_image);
        hotle_big_name = (TextView) view.findViewById(R.id.hotle_big_name);
        hotle_big_adress = (TextView) view.findViewById(R.id.hotle_big_adress);
        hotle_big_adress_ad = (TextView) view.findViewById(R.id.hotle_big_adress_ad);
        hotle_big_phone = (TextView) view.findViewById(R.id.hotle_big_phone);
        hotle_big_time_ll = (RelativeLayout) view.findViewById(R.id.hotle_big_time_ll);
        hotle_big_time_tv = (TextView) view.findViewById(R.id.hotle_big_time_tv);
        hotle_big_beizhu = (EditText) view.findViewById(R.id.hotle_big_beizhu);
        common_btn = (Button) view.findViewById(R.id.common_btn);
    }


    private void initData() {
        // The watcher is the only trigger of the student lookup; no separate search button exists
        // on this form.
        hotle_big_goods_xuehao.addTextChangedListener(new MyWatchChange());
    }

    class MyWatchChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including each typed or deleted character, so typing "123"
            // sends three lookups with s_id "1", "12" and "123"; clearing the field sends an empty
            // s_id.
            String studenturl = Urls.STUDENT_MESSAGE+"?s_id=" + s.toString();
            Log.i("student", "studenturl:" + studenturl);
            // This StringRequest constructor takes no method argument and so sends a GET.
            StringRequest stringRequest = new StringRequest(studenturl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Only a non-null parsed bean updates the views; otherwise the previously
                    // shown student's data stays on screen.
                    StudentMessageBean messageBean = new Gson().fromJson(response,StudentMessageBean.class);
                    if (messageBean != null) {
                        hotle_big_name.setText(messageBean.s_name);
                        hotle_big_adress.setText(messageBean.classinfo);
                        hotle_big_adress_ad.setText(messageBean.bedinformation);
                        hotle_big_phone.setText(messageBean.mobile);
                        String picture_url = messageBean.imgUrl;
                        // The photo is fetched separately on a worker thread, so the text fields
                        // can show before the image arrives.
                        setPicBitmap(hotle_big_tou_image, picture_url);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.toast(context, "联网失败");
                }
            });
            queue.add(stringRequest);
        }
    }



    /**
     * Downloads the image at pic_url on a new thread and hands the decoded Bitmap to handler; the
     * result always lands in hotle_big_tou_image, since that is the view handler writes to.
     */
    public void setPicBitmap(ImageView view, String pic_url) {
        final String path = pic_url;
        new Thread(
                new Runnable() {
                    public void run() {
                        HttpURLConnection conn = null;
                        try {
                            URL url = new URL(path);
                            conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");
                            // Only the connect timeout is set, at 10000 ms, i.e. 10 s.
                            conn.setConnectTimeout(10000);
                            conn.connect();
                            int code = conn.getResponseCode();
                            // Only HTTP 200 is decoded; any other code shows a toast, posted
                            // through handler so it runs on the main thread rather than on this
                            // worker, which has no Looper.
                            if (code == 200) {
                                Bitmap bitmap;
                                try (InputStream is = conn.getInputStream()) {
                                    // decodeStream returns null when the bytes are not a decodable
                                    // image, and that null is passed on, so the image view is
                                    // cleared.
                                    bitmap = BitmapFactory.decodeStream(is);
                                }
                                // The message's what stays at its default; handler treats every
                                // message as a bitmap.
                                Message message = handler.obtainMessage();
                                message.obj = bitmap;
                                handler.sendMessage(message);
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // A malformed or null URL, a timeout or any I/O error ends up here:
                            // the stack trace is printed and the UI is left unchanged.
                            e.printStackTrace();
                        } finally {
                            if (conn != null) {
                                // Runs on every path, including after an exception, so an opened
                                // connection is released.
                                conn.disconnect();
                            }
                        }
                    }
                }
        ).start();
    }

    /**
     * Created with the fragment, so it is bound to the creating thread's Looper; handleMessage
     * runs there, which lets the worker thread's bitmap reach the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            hotle_big_tou_image.setImageBitmap(bitmap);
        }
    };


    private void initListener() {
        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method();
            }
        });
    }

    /**
     * Gathers the form, checks that the student number and time are filled, and POSTs them with
     * the stored user id.
     */
    protected void method() {

        xuehao = hotle_big_goods_xuehao.getText().toString().trim();
        time = hotle_big_time_tv.getText().toString().trim();
        reason = hotle_big_beizhu.getText().toString().trim();
        sp = context.getSharedPreferences("userid",Context.MODE_PRIVATE);
        // Null if no id was ever stored; string concatenation then puts the text "null" into the
        // URL.
        userId = sp.getString("USERID",null);
        Log.i("aa","userId:L" + userId);
        // Both the student number and the time must be non-empty after trimming; remarks may be
        // empty, and the looked-up name fields are not checked.
        if (!TextUtils.isEmpty(xuehao) && !TextUtils.isEmpty(time)) {
            // userId travels in the query string, while the form fields go in the POST body from
            // getParams.
            String addurl = Urls.BORROW_KEY_WRITE+"?userId="+userId;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, addurl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // errorCode and errorMessage are both read before the branch, so a reply
                        // missing either throws JSONException, which is only printed: no toast and
                        // no navigation.
                        int errorCode = jsonObject.getInt("errorCode");
                        String message = jsonObject.getString("errorMessage");
                        Log.i("errorCode", "errorCode:" + errorCode);
                        Log.i("message", "message:" + message);
                        // errorCode 1 means success; any other value shows the server's
                        // errorMessage as the toast.
                        if (1 == errorCode) {
                            ToastUtils.toast(context, "提交成功");
                            // Starts BorrowRepayActivity, then finishes the host activity so the
                            // form is not left behind it.
                            Intent intent = new Intent(context, BorrowRepayActivity.class);
                            startActivity(intent);
                            ((Activity) context).finish();

                        } else {
                            ToastUtils.toast(context, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.toast(context, "联网失败");

                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> userMap = new HashMap<String, String>();
                    userMap.put("s_id", xuehao);
                    userMap.put("keyDate", time);
                    userMap.put("remarks", reason);
                    Log.i("sss", "学号:" + xuehao);
                    Log.i("sss", "时间:" + time);
                    Log.i("sss", "备注:" + reason);
                    return userMap;
                }
            };


            queue.add(stringRequest);
        } else {
            ToastUtils.toast(context, "请完善相关信息");
        }

    }

    /**
     * Empty: title_text and firstpage_menu are found in initView but not changed anywhere.
     */
    private void initTitle() {

    }

    /**
     * Runs an endless one-second loop that only posts msgKey1 to mHandler; it touches no views
     * itself, since it is not the main thread.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            // Interrupting ends the loop, which onDestroyView does.
            do {
                try {
                    Thread.sleep(1000);

                    // A fresh Message is made for each tick, because a Message already sent cannot
                    // be sent again.
                    Message msg = new Message();
                    msg.what = msgKey1;

                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // The interrupt flag is cleared when InterruptedException is thrown, so this
                    // return is what actually ends the thread.
                    return;
                }
            } while (true);
        }
    }

    /**
     * The only what value mHandler acts on; onDestroyView removes queued messages with it.
     */
    private static final int msgKey1 = 1;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msgKey1) {
                // The pattern uses a 24-hour clock and two spaces between date and time; this
                // exact text is what method() sends as keyDate, taken at the last tick, so it can
                // trail the click by up to a second.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
                String date = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
                hotle_big_time_tv.setText(date);
            }
        }
    };
}
