/*
 * A registration form for taking a large item out or bringing it in. Typing a student or staff
 * number sends a Volley lookup whose reply fills in name, class, bed and phone and starts a
 * background download of the photo, which returns through handler. A TimeThread posts a tick each
 * second to mHandler, which rewrites the time label, and the text in that label is what gets
 * submitted. Tapping rl_hotle_big opens a two-choice dialog for the direction, and the submit
 * button checks the fields and POSTs them to PUT_GOODS with the stored user id. onDestroy stops
 * the queue, interrupts the clock thread and clears any queued ticks.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
 * 大件物品登记
 */

public class ApartmentBigGoodsActivity extends Activity {

    /**
     * The what code carried by clock ticks. mHandler acts only on messages with this value.
     */
    private static final int msgKey1 = 1;

    private Context context;
    private ImageView firstpage_menu;           //返回键
    private TextView title_text;                //Title

    private ImageView hotle_big_tou_image;      //头像
    private EditText hotle_big_goods_xuehao;    //工号/学号
    private TextView hotle_big_name;            //姓名
    private TextView hotle_big_adress;          //住址/部门
    private TextView hotle_big_adress_ad;       //地址
    private TextView hotle_big_phone;           //联系电话
    private EditText hotle_big_goods;           //申请物品
    private EditText hotle_big_beizhu;          //备注
    private TextView hotle_big_tv;              //描述
    private TextView hotle_big_time_tv;         //时间
    private RelativeLayout rl_hotle_big;        //描述
    private Button common_btn;                  //登记-提交按钮

    private RequestQueue queue;                 //requestQueue

    private AlertDialog directionDialog;

    private String goodsName;                   //物品名称
    private String xuehao;                      //学/工号
    private String time;                        //时间
    private String miaoshu;                     //描述
    private String beizhu;                      //备注

    //post请求需要的参数
    private SharedPreferences sp;
    private String userId;                      //登录用户的工号
    private TimeThread timeThread;

    //handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msgKey1) {
                // The pattern puts two spaces between the date and the time, and this exact string
                // later becomes the submitted times value.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                String s = format.format(date);
                hotle_big_time_tv.setText(s);

            }
        }
    };

    //sethandler
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap=(Bitmap) msg.obj;
            hotle_big_tou_image.setImageBitmap(bitmap);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hotle_big_goods);
        context = this;

        // One Volley queue carries both the id lookups and the submit request. It is stopped in
        // onDestroy.
        queue = Volley.newRequestQueue(this);

        //获取视图、变量等
        initView();

        //titlePager
        initTitle();

        //获取数据
        initData();

        //添加监听
        initListener();

        //开启线程每秒刷新时间
        timeThread = new TimeThread();
        // The first tick arrives one second after start, so the time label keeps its initial text
        // until then.
        timeThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
        // The interrupt wakes the thread's sleep with InterruptedException, which returns from
        // run. removeMessages then drops a tick that was already queued.
        timeThread.interrupt();
        mHandler.removeMessages(msgKey1);
    }

    private void initView() {
        title_text = findViewById(R.id.title_text);                     //text
        firstpage_menu = findViewById(R.id.firstpage_menu);

        hotle_big_goods_xuehao = findViewById(R.id.hotle_big_goods_xuehao);//学/工号
        hotle_big_tou_image = findViewById(R.id.hotle_big_tou_image);//头像
        hotle_big_name = findViewById(R.id.hotle_big_name);         //姓名
        hotle_big_adress = findViewById(R.id.hotle_big_adress);     //寝室/部门
        hotle_big_adress_ad = findViewById(R.id.hotle_big_adress_ad);//地址
        hotle_big_phone = findViewById(R.id.hotle_big_phone);       //联系电话
        hotle_big_goods = findViewById(R.id.hotle_big_goods);       //物品
        hotle_big_beizhu = findViewById(R.id.hotle_big_beizhu);     //备注
        hotle_big_tv = findViewById(R.id.hotle_big_tv);             //描述
        hotle_big_time_tv = findViewById(R.id.hotle_big_time_tv);   //时间
        common_btn = findViewById(R.id.common_btn);                 //提交按钮


        rl_hotle_big = findViewById(R.id.rl_hotle_big);
    }

    //加载页面头部
    private void initTitle() {
        title_text.setText("大件物品登记");//设置title文本
        firstpage_menu.setImageResource(R.drawable.back);
        LinearLayout title_back = findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Every change to the id field, down to each typed character, triggers a new lookup
        // request.
        hotle_big_goods_xuehao.addTextChangedListener(new MyWatchChange());
    }

    /**
     * The connection and decoding run off the main thread, and the result reaches the UI only
     * through handler or runOnUiThread. The connect timeout is 10 × 1000 = 10000 ms.
     */
    public void setPicBitmap(final ImageView view,final String pic_url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(pic_url);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10*1000);
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    // Only HTTP 200 is decoded. Any other code shows 请求失败, while exceptions such
                    // as a malformed URL are only printed.
                    if (responseCode == 200) {
                        Bitmap bitmap;
                        // try-with-resources closes the stream once decoding finishes, before the
                        // bitmap is posted.
                        try (InputStream stream = conn.getInputStream()) {
                            bitmap=BitmapFactory.decodeStream(stream);
                        }
                        // obtainMessage takes a pooled Message already targeted at handler, so
                        // sendMessage delivers it on the main thread.
                        Message message=handler.obtainMessage();
                        message.obj=bitmap;
                        handler.sendMessage(message);
                    } else {
                        //Toast只能在主线程显示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context,"请求失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    // conn is still null only when building the URL or opening the connection
                    // failed.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    //初始化点击事件
    private void initListener() {
        rl_hotle_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popO();
            }
        });
        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method();
            }
        });
    }

    /**
     * Only 带出 and 带入 can be chosen. directionDialog is assigned before show, so it is already set by the
     * time a row can be clicked.
     */
    private void popO() {
        final String[] items = new String[]{"带出", "带入"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(dialogView);
        ListView listView = dialogView.findViewById(R.id.ban_ji_lis);
        // Row i maps to items[i], so picking the second row writes 带入 into hotle_big_tv, which
        // method later reads as the state value.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hotle_big_tv.setText(items[i]);
                directionDialog.dismiss();
            }
        });
        directionDialog = builder.create();
        directionDialog.show();
    }


    /**
     * A popup version of the same two-choice picker. It appears below anchor and writes the chosen
     * item into the given resultText.
     */
    protected void pop1(RelativeLayout anchor, final TextView resultText) {
        final String[] items = new String[]{"带出", "带入"};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.popwindow_item, R.id.pop_item_tv, items);
        View view = View.inflate(context, R.layout.popuwindow, null);
        // The final true makes the window focusable, so it receives key events while shown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets every touch go on to the list inside the popup.
                return false;
            }
        });
        ListView listView = view.findViewById(R.id.pop_lv);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                resultText.setText(items[i]);
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindow_bac));
        // Each item click sets resultText and dismisses this same popupWindow instance, which the
        // listener captured as a final local.
        popupWindow.showAsDropDown(anchor);
    }


    /**
     * Reads all five inputs into fields, which getParams reads when Volley builds the request
     * body. The remark is the only input not required.
     */
    protected void method() {
        //物品名称
        goodsName = hotle_big_goods.getText().toString().trim();
        //学/工号
        xuehao = hotle_big_goods_xuehao.getText().toString().trim();
        //时间
        time = hotle_big_time_tv.getText().toString().trim();
        //描述
        miaoshu = hotle_big_tv.getText().toString().trim();
        //备注
        beizhu = hotle_big_beizhu.getText().toString().trim();
        Log.i("sss", "物品名称:" + goodsName);
        Log.i("sss", "工号:" + xuehao);
        Log.i("sss", "时间:" + time);
        Log.i("sss", "描述:" + miaoshu);
        Log.i("sss", "备注:" + beizhu);

        // Reads USERID from the userid preferences file. userId is null when nothing is stored,
        // and it is appended to the URL unchanged.
        sp = getSharedPreferences("userid", Context.MODE_PRIVATE);
        userId = sp.getString("USERID", null);
        Log.i("aa", "userId:L" + userId);


        // Example: with goods and number filled in but no direction picked, miaoshu is empty, so
        // only the 请完善相关信息 toast appears and no request is sent.
        if (!TextUtils.isEmpty(goodsName) && !TextUtils.isEmpty(xuehao) && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(miaoshu)) {
            String url = Urls.PUT_GOODS + "?userId=" + userId;
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int errorCode = jsonObject.getInt("errorCode");
                        String message = jsonObject.getString("errorMessage");
                        Log.i("errorCode", "errorCode:" + errorCode);
                        Log.i("message", "message:" + message);

                        // errorCode 1 is the only success value. On success the activity starts a
                        // new copy of itself and finishes, so the form starts over.
                        if (1 == errorCode) {
                            ToastUtils.toast(context, "提交成功");
                            Intent intent = new Intent(context, ApartmentBigGoodsActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.toast(context, "提交失败");
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or that lacks errorCode or errorMessage, ends
                        // here without any toast.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.toast(context, "联网失败");
                }
            }) {
                // Volley calls this when it encodes the POST body. The keys name, s_id, times,
                // state and remarks are what the server receives, filled from the fields stored by
                // method.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    //物品名称-name
                    map.put("name", goodsName);
                    //学号/工号-s_id
                    map.put("s_id", xuehao);
                    //时间-times
                    map.put("times", time);
                    //描述-state
                    map.put("state", miaoshu);
                    //备注-remarks
                    map.put("remarks", beizhu);

                    Log.i("sss", "物品名称:" + goodsName);
                    Log.i("sss", "工号:" + xuehao);
                    Log.i("sss", "时间:" + time);
                    Log.i("sss", "描述:" + miaoshu);
                    Log.i("sss", "备注:" + beizhu);

                    return map;
                }
            };
            queue.add(request);
        } else {
            ToastUtils.toast(context, "请完善相关信息");
        }
    }


    //EditText监听
    class MyWatchChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The raw field text is used, including an empty string, so clearing the field still
            // sends a lookup with an empty s_id.
            String s_id = editable.toString();
            // Uri.encode escapes the id so that spaces or symbols stay within the one s_id query
            // value.
            String studenturl = Urls.STUDENT_MESSAGE + "?s_id=" + Uri.encode(s_id);
            Log.i("student", "studenturl:" + studenturl);
            StringRequest request = new StringRequest(studenturl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    StudentMessageBean studentMessageBean = gson.fromJson(response, StudentMessageBean.class);
                    // Gson returns null for an empty body, and that case leaves the displayed
                    // fields unchanged.
                    if (studentMessageBean != null) {
                        hotle_big_name.setText(studentMessageBean.s_name);
                        hotle_big_adress.setText(studentMessageBean.classinfo);
                        hotle_big_adress_ad.setText(studentMessageBean.bedinformation);
                        hotle_big_phone.setText(studentMessageBean.mobile);
                        // The photo loads on its own thread, so the text fields are filled before
                        // the image arrives.
                        setPicBitmap(hotle_big_tou_image, studentMessageBean.imgUrl);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.toast(context, "联网失败");
                }
            });
            queue.add(request);
        }
    }


    /**
     * Drives the clock. It touches no views itself and only posts msgKey1 messages to mHandler.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {

            // Posts one tick every 1000 ms until onDestroy interrupts the thread, which ends the
            // loop.
            while (true) {
                try {
                    Thread.sleep(1000);
                    // A new Message is created on each pass because a Message that has been sent
                    // cannot be sent again.
                    Message message = new Message();
                    message.what = msgKey1;
                    mHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }

        }
    }

}
