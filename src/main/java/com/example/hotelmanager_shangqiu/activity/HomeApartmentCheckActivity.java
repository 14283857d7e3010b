/*
 * Shows the dormitory-return (归寝) summary for one class from the SleepQueryBean passed in the
 * launching Intent, and lets the user pick a date and open detail screens. onCreate binds views,
 * sets the title, fills the counts from the bean in initData, then wires click listeners. When the
 * bean's warning count is non-zero, a background thread downloads the bean's image and hands the
 * Bitmap to the main-thread handler. The date chosen in the picker is written into hotle_time_tv,
 * and the detail screens read that text when they are clicked, so they receive whatever date is
 * showing at that moment.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.SleepQueryBean;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class HomeApartmentCheckActivity extends Activity {


    private TextView title_text;
    private ImageView firstpage_menu;
    private Context context;
    private TextView home_apartment_banji;
    private TextView home_apartment_probab;
    private TextView home_apartment_ren;
    private TextView home_apartment_number1;
    private TextView home_apartment_number2;
    private TextView home_apartment_number3;
    private TextView home_apartment_number4;
    private LinearLayout home_apartment_ll2;
    private LinearLayout home_apartment_ll1;
    private LinearLayout home_apartment_ren_ll;
    private ImageView home_apartment_image;
    private LinearLayout hotle_time_ll;
    private TextView hotle_time_tv;
    private SleepQueryBean sleepQueryBean;
    private String banji;
    private int number;

    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper;
     * setPicBitmap's worker thread posts the decoded Bitmap here, and handleMessage always puts it
     * into home_apartment_image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            // 显示图片
            home_apartment_image.setImageBitmap(bitmap);
        }
    };
    /**
     * Date last read from the calendar or chosen in the picker; amon is zero-based when set in
     * onCreateDialog but one-based after onDateSet.
     */
    private int ayear;
    private int amon;
    private int aday;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_apartment_check_activity);
        context = this;
        //初始化view
        initView();
        //初始化头部信息
        initTitle();
        //初始化数据
        initData();
        //初始化监听事件
        initListener();

    }

    private void initTitle() {
        title_text.setText("归寝查询");
        firstpage_menu.setImageResource(R.drawable.back);
        LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
        home_apartment_banji = (TextView) findViewById(R.id.home_apartment_banji);
        home_apartment_probab = (TextView) findViewById(R.id.home_apartment_probab);
        home_apartment_ren = (TextView) findViewById(R.id.home_apartment_ren);
        home_apartment_number1 = (TextView) findViewById(R.id.home_apartment_number1);
        home_apartment_number2 = (TextView) findViewById(R.id.home_apartment_number2);
        home_apartment_number3 = (TextView) findViewById(R.id.home_apartment_number3);
        home_apartment_number4 = (TextView) findViewById(R.id.home_apartment_number4);
        home_apartment_ll2 = (LinearLayout) findViewById(R.id.home_apartment_ll2);
        home_apartment_ll1 = (LinearLayout) findViewById(R.id.home_apartment_ll1);
        home_apartment_ren_ll = (LinearLayout) findViewById(R.id.home_apartment_ren_ll);
        home_apartment_image = (ImageView) findViewById(R.id.home_apartment_image);

        hotle_time_ll = (LinearLayout) findViewById(R.id.hotle_time_ll);
        hotle_time_tv = (TextView) findViewById(R.id.hotle_time_tv);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reads the bean and the class, grade, department and time extras from the launching Intent,
     * shows the time, then fills the summary views according to whether the warning count is zero.
     */
    private void initData() {
        Intent intent = getIntent();
        sleepQueryBean = (SleepQueryBean) intent.getSerializableExtra("serial");
        banji = getIntent().getStringExtra("banjiId");
        String nianji = getIntent().getStringExtra("nianjiNa");
        String yuanxi = getIntent().getStringExtra("yuanxiId");
        String time = getIntent().getStringExtra("time");
        Log.i("a", "banji:" + banji);
        Log.i("a", "nianji:" + nianji);
        Log.i("a", "yuanxi:" + yuanxi);
        Log.i("a", "time:" + time);
        hotle_time_tv.setText(time);
        // warnCount must be an integer string; anything else makes parseInt throw
        // NumberFormatException and onCreate fails. The parsed value is also kept in number for
        // initListener.
        number = Integer.parseInt(sleepQueryBean.warnCount);
        Log.i("sleepQueryBean", "sleepQueryBean:" + sleepQueryBean);
        if (0 != (number)) {
            Log.i("sleepQueryBean", "sleepQueryBeanstrName:" + sleepQueryBean.strName);
            home_apartment_banji.setText(sleepQueryBean.strName);
            home_apartment_probab.setText(sleepQueryBean.goSleepRate);
            home_apartment_ren.setText(sleepQueryBean.warnCount + "人");
            // The four count views take html4, html3, html1 and html2 in that order; each value
            // gets "人" appended.
            home_apartment_number1.setText(sleepQueryBean.html4 + "人");
            home_apartment_number2.setText(sleepQueryBean.html3 + "人");
            home_apartment_number3.setText(sleepQueryBean.html1 + "人");
            home_apartment_number4.setText(sleepQueryBean.html2 + "人");

            //设置图片
            setPicBitmap(home_apartment_image, sleepQueryBean.imgUrl);
            // onCreate calls initListener again after initData. Each setOnClickListener call
            // replaces the previous listener, so each view still ends up with one listener.
            initListener();

        } else {
            // 预警为0


            home_apartment_banji.setText(sleepQueryBean.strName);
            home_apartment_probab.setText(sleepQueryBean.goSleepRate);
            home_apartment_ren.setText("0" + "人");
            home_apartment_number1.setText("0" + "人");
            home_apartment_number2.setText("0" + "人");
            home_apartment_number3.setText("0" + "人");
            home_apartment_number4.setText("0" + "人");

        }

    }

    /**
     * Registers clicks for the date row, the warning-count row and both detail rows. The warning
     * row is wired only when number is non-zero, so with zero warnings tapping it does nothing.
     */
    private void initListener() {
        hotle_time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择日期
                showDialog(1);
            }
        });

        if (0 != number) {
            home_apartment_ren_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击查看预警详情
                    Intent intent = new Intent();
                    intent.setClass(context, WarningActivity.class);
                    // WarningActivity is started with no extras.
                    startActivity(intent);
                }
            });

        }
        home_apartment_ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is read at click time, so a date picked through the dialog is what
                // ComeDealActivity receives, along with banji from the Intent.
                String time = hotle_time_tv.getText().toString().trim();
                //跳转到异常详情
                Intent intent = new Intent();
                intent.setClass(context, ComeDealActivity.class);
                intent.putExtra("banji", banji);
                intent.putExtra("time", time);
                startActivity(intent);
            }
        });
        home_apartment_ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = hotle_time_tv.getText().toString().trim();
                //跳转到异常详情
                Intent intent = new Intent();
                intent.setClass(context, ComeDealActivity.class);
                intent.putExtra("banji", banji);
                intent.putExtra("time", time);
                startActivity(intent);


            }
        });

    }


    /**
     * Opens an HTTP GET for picUrl on a new thread and, on response code 200, decodes the body
     * into a Bitmap and sends it to handler. Any other code shows a toast. The imgView argument is
     * not used inside the thread.
     */
    public void setPicBitmap(final ImageView imgView, final String picUrl) {
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    //获取到HttpUrlConnection的实例
                    conn = (HttpURLConnection) (new URL(picUrl)
                            .openConnection());
                    //设置请求类型
                    conn.setRequestMethod("GET");
                    //设置链接超时
                    conn.setConnectTimeout(10000);
                    //建立连接
                    conn.connect();
                    //判断responseCode==200,如果相等，获取输入流
                    if (conn.getResponseCode() == 200) {
                        InputStream inputstream = conn.getInputStream();
                        // decodeStream returns null if the body is not a decodable image; the null
                        // is still sent, and setImageBitmap(null) clears the view.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
                        inputstream.close();
                        Message msg = handler.obtainMessage();
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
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
                    // Malformed URLs, IO errors and the like are only printed, so the image view
                    // stays unchanged and the user sees no message.
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        // Runs on success, on a non-200 code and after exceptions, so the
                        // connection is released in every path once it was opened.
                        conn.disconnect();
                    }
                }
            }

        }).start();

    }

    /**
     * Turns the zero-based picker month into one-based, pads month and day to two digits and
     * writes "year-MM-DD" into hotle_time_tv.
     */
    public DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            ayear = year;
            // DatePicker reports months from 0, so the 4th month arrives as 3 and becomes 4.
            amon = monthOfYear + 1;
            aday = dayOfMonth;
            String mon;
            String da;
            // For example, amon 4 and aday 7 give mon "04" and da "07", so the text becomes ayear
            // + "-04-07". Values 10 and above are used as they are.
            if (amon < 10) {
                mon = "0" + amon;
            } else {
                mon = "" + amon;
            }
            if (aday < 10) {
                da = "0" + aday;
            } else {
                da = "" + aday;
            }
            Log.i("a", "ayear:" + ayear);
            Log.i("a", "da:" + da);
            Log.i("a", "mon:" + mon);
            hotle_time_tv.setText(ayear + "-" + mon + "-" + da);
        }
    };

    /**
     * Builds the date picker for id 1, starting at the current date. Every other id returns null,
     * so no dialog is shown for it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                Calendar calendar = Calendar.getInstance();
                ayear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so the
                // value is passed on without adding 1.
                amon = calendar.get(Calendar.MONTH);
                aday = calendar.get(Calendar.DAY_OF_MONTH);
                //现在可以弹出日期选择对话框，不过需要一个监听器
                DatePickerDialog dialog = new DatePickerDialog(HomeApartmentCheckActivity.this,
                        listener, ayear, amon, aday);
                return dialog;

        }
        return null;

    }
}
