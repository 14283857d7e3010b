/*
 * Shows a user's one-card account: the profile name, avatar and card number, today's card
 * transactions, and a button that opens the full history screen. onCreate reads the user id and
 * role code from SpUtils, fixes today's date, and creates a Volley queue and a NoHttp queue, which
 * onDestroy stops. The role code decides which profile endpoint is called. Either reply sets the
 * name, starts a background avatar download, writes the card number into tv_xuehao and then calls
 * initTeachData. initTeachData reads that number back from the view, saves it, and posts it with
 * the date. A reply with code "2" fills onecardLists and binds MyAdapter to the list.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.OneCardBean;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialBean;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialStuBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OneCardPayMentActivity extends Activity {
    private TextView title_text;
    private LinearLayout title_back;
    private RoundImageView personal_head_message;
    private TextView tv_name;
    private TextView tv_xuehao;
    private Context context;
    private ListView listview;
    private Button btn_yes;
    private String userId;
    /**
     * Assigned only from a code "2" reply in initTeachData; MyAdapter reads it, and the adapter is
     * created only after this assignment.
     */
    private List<OneCardBean.ListBean> onecardLists;
    /**
     * Role code saved earlier in SpUtils; only "2" selects the student profile request.
     */
    private String errorCode;
    private com.android.volley.RequestQueue queue;
    private RequestQueue newRequestQueue;
    /**
     * Fixed once in onCreate as yyyy-MM-dd, so a screen left open past midnight still asks for the
     * day it was opened.
     */
    private String courrentTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_onecard_pay);
        context = this;
        userId = SpUtils.getSp(context,"USERID");

        errorCode = SpUtils.getSp(context, "errorCode");


        //时间
        courrentTime = getCourrentTime();
        // 实例化队列
        queue = Volley.newRequestQueue(context);
        //NoHttp请求队列
        newRequestQueue = NoHttp.newRequestQueue();

        // The views must be looked up before the requests and listeners are set up, since
        // initTitle, initListener, the reply callbacks and the handler all write to these fields.
        initView();
        initTitle();

        initIsStudent();

        //老师数据: initTeachData runs once the profile reply has put the card number into tv_xuehao.



        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both queues so they dispatch no further requests once the screen is gone; the
        // avatar thread started by setPicBitmap is separate and not stopped here.
        queue.stop();
        newRequestQueue.stop();
    }

    /** 判断是否是学生
     */
    private void initIsStudent() {
        // The constant is on the left, so a missing (null) code falls into the staff branch
        // instead of throwing.
        if("2".equals(errorCode)){//学生
            getStuWoring();
        }else{//职工
            getNetWoring();
        }
    }

    private void getStuWoring() {

        Log.i("学生", "userId=== :" + userId);

        // The stored user id is appended as-is as the studentId query value.
        String url = Urls.GET_STU + "?studentId=" + userId;

        Log.i("学生", "url=== :" + url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Gson gson = new Gson();
                PeopleMaterialStuBean peopleMaterialStuBean = gson.fromJson(s, PeopleMaterialStuBean.class);
                // Gson gives null for an empty body; in that case nothing on screen changes and no
                // card query is made.
                if (peopleMaterialStuBean != null) {
                    tv_name.setText(peopleMaterialStuBean.s_name);
                    String imgUrl = peopleMaterialStuBean.imgUrl;
                    Log.i("imgurl", "imgurldsssss:" + imgUrl);
                    setPicBitmap(personal_head_message,imgUrl);
                    // The id must be in tv_xuehao before initTeachData runs, because that method
                    // reads the card number back from this view.
                    tv_xuehao.setText(peopleMaterialStuBean.s_id);
                    initTeachData();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // On failure initTeachData is never called, so the transaction list stays empty.
                ToastUtils.toast(context,"联网失败");
            }
        });

        queue.add(stringRequest);


    }

    private void initTitle() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    private void initView() {
        title_back = (LinearLayout)findViewById(R.id.title_back);
        title_text = (TextView)findViewById(R.id.title_text);
        title_text.setText("一卡通信息");
        personal_head_message = (RoundImageView) findViewById(R.id.personal_head_message);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
        listview = (ListView) findViewById(R.id.listview);
        btn_yes = (Button) findViewById(R.id.btn_yes);



    }
    //联网获取个人信息
    private void getNetWoring() {
        // Staff profile uses the userId query parameter; its code field plays the role of the card
        // number below.
        String url = Urls.GET_PEOPLE + "?userId=" + userId;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Gson gson = new Gson();
                //解析
                PeopleMaterialBean peopleMaterialBean = gson.fromJson(s, PeopleMaterialBean.class);
                if (peopleMaterialBean == null) {
                    return;
                }
                tv_name.setText(peopleMaterialBean.name);

                setPicBitmap(personal_head_message,peopleMaterialBean.imgUrl);

                // Same ordering as the student path: the code goes into tv_xuehao first, then
                // initTeachData reads it from there.
                tv_xuehao.setText(peopleMaterialBean.code);
                initTeachData();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                ToastUtils.toast(context, "联网失败");
            }
        });

        //将request加入队列
        queue.add(stringRequest);

    }

    //老师数据
    protected void initTeachData() {
        // Reads the card number from the view that the profile reply just filled; before that
        // reply it would be the layout's initial text.
        String stuInfo = tv_xuehao.getText().toString().trim();

        // Saved under XUEHAO so later reads of SpUtils get the same number.
        SpUtils.setSp(context,"XUEHAO",stuInfo);

        final String url = Urls.ONE_CARD;
        Log.i("一卡通url", url);

        // Sent as a POST with two form fields, date (yyyy-MM-dd) and stuInfo (the card number).
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("date",courrentTime);
        request.add("stuInfo",stuInfo);// 这里添加一个字符串参数,
        // 1111 is the what value passed back to every callback; the callbacks here do not check
        // it.
        newRequestQueue.add(1111, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, com.yolanda.nohttp.Response<String> response) {
                // The dialog is dismissed in onSucceed and onFailed, and again in onFinish, so it
                // closes whichever path the request takes.
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                OneCardBean oneCardBean = gson.fromJson(response.get(), OneCardBean.class);
                if (oneCardBean == null) {
                    return;
                }

                // Code "0" leaves the screen unchanged, "1" shows that the synced data does not
                // exist, and "2" carries the list.
                if ("0".equals(oneCardBean.errorCode)) {

                } else if ("1".equals(oneCardBean.errorCode)) {
                    ToastUtils.toast(context, "同步数据不存在");
                } else if ("2".equals(oneCardBean.errorCode)) {
                    onecardLists = oneCardBean.list;
                    // An empty list only shows a toast and sets no adapter.
                    if(onecardLists.size()==0){
                        ToastUtils.toast(context,"今天没有消费记录");

                    }else{
                        MyAdapter adapter = new MyAdapter();
                        listview.setAdapter(adapter);

                    }
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                LoadDialog.dismiss(context);//失败时对话框隐藏
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

                LoadDialog.dismiss(context);//结束时，对话框隐藏
            }
        });
    }

    /**
     * 获取当前日期，格式为 yyyy-MM-dd
     */
    private String getCourrentTime() {
        // Uses the device's default time zone and locale, so the date is the local calendar day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curData = new Date(System.currentTimeMillis()); //获取当前时间
        String str = simpleDateFormat.format(curData);
        return str;
    }

    private void initData() {

    }

    //加载头像图片
    public void setPicBitmap(ImageView personal_head_message, String pic_url) {
        // Final copy so the anonymous Runnable can capture the URL.
        final String url = pic_url;
        // The download runs on its own thread, because Android does not allow network I/O on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url1 = new URL(url);
                    connection = (HttpURLConnection) url1.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    // Only HTTP 200 is decoded; any other status shows a toast, posted through
                    // runOnUiThread because Toast must be shown from the main thread.
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        //Bitmap
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();

                        // The bitmap goes through the handler so that the ImageView is updated on
                        // the main thread.
                        Message message = handler.obtainMessage();
                        message.obj = bitmap;
                        handler.sendMessage(message);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }


    //在主线程中显示下载的头像
    private Handler handler = new Handler() {

        public void handleMessage(Message message) {

            Bitmap bitmap = (Bitmap) message.obj;
            personal_head_message.setImageBitmap(bitmap);

        }
    };

    private void initListener() {

        //查看消费记录
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context,ShoppingHistoryActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Backed by onecardLists, so it must not be created before that list is set.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return onecardLists.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the bean; the rows read onecardLists directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyAdapter.ViewHolder holder = null;
            // A new row is inflated only when no recycled view is given; the holder stored in the
            // tag saves repeated findViewById calls.
            if (view == null) {
                view = View.inflate(context, R.layout.list_item_onecard, null);
                holder = new MyAdapter.ViewHolder();
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_address = (TextView) view.findViewById(R.id.tv_address);

                holder.tv_money = (TextView) view.findViewById(R.id.tv_money);


                view.setTag(holder);
            } else {
                holder = (OneCardPayMentActivity.MyAdapter.ViewHolder) view.getTag();

            }


            final OneCardBean.ListBean listBean = onecardLists.get(i);
            // The time, merchant name and amount strings are shown exactly as received, with no
            // formatting.
            holder.tv_time.setText(listBean.JDATETIME);
            holder.tv_address.setText(listBean.TONAME);
            holder.tv_money.setText(listBean.TRANAMT);




            return view;
        }

        class ViewHolder {
            public TextView tv_time,tv_address,tv_money;
        }
    }

}
