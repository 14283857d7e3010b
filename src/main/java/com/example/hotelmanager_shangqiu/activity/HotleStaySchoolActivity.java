/*
 * Runs a form for a student to apply to stay at school over a holiday and posts it to the server.
 * onCreate loads the student's number and name and the list of holidays through one NoHttp queue.
 * Picking a holiday fetches that holiday's date range into startDate and endDate, and two text
 * watchers check each picked start or end date against that range. The start and end date pickers
 * share the dialog field, and the two list pickers share pickerDialog. Submitting checks that
 * every form field is filled, then posts them with the stored user id and the chosen holiday id.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.HoalayStaySchoolBean;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialStuBean;
import com.example.hotelmanager_shangqiu.info.TimeQuanTum;
import com.example.hotelmanager_shangqiu.util.DateUtil;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面名称： 学生假期留校
 */
public class HotleStaySchoolActivity extends Activity implements View.OnTouchListener {

    /**
     * Student id read from shared preferences in onCreate and used in the student-info query.
     */
    private String userId;
    private Context context;
    /**
     * Plain copies of the form fields, refreshed from the views on each submit press.
     */
    private String time;
    private String startime;
    private String endtime;
    private String xuehao;
    private String name;
    private String reason;
    private String holidayText;
    private String enterCard;
    private LinearLayout back;
    private RelativeLayout holday_time_ll;
    private RelativeLayout holday_time_ll1;
    private TextView title_text;
    private TextView hotle_holiday_stay_xuehao;
    private TextView hotle_holiday_stay_name;
    private TextView hotle_holiday_stay1;
    private TextView hotle_holiday_stay2;
    private Button common_btn;
    private RelativeLayout hotle_holiday_stay_select1;
    private RelativeLayout hotle_holiday_stay_select2;
    /**
     * Dialog of whichever list picker (holiday or yes/no) was built last.
     */
    private AlertDialog pickerDialog;
    private TextView hotle_holiday_start_time;//开始时间
    private EditText hotle_holiday_stay_reason;//留校原因
    private TextView hotle_holiday_end_time;//结束时间
    private LinearLayout title_back;
    /**
     * Static, so a bean passed to getMessage is held by the class and seen by every instance.
     */
    private static PeopleMaterialStuBean peopleBean;
    /**
     * Dialog of whichever date picker (start or end) was built last; its OK and cancel buttons
     * close it through this field.
     */
    private Dialog dialog;
    /**
     * Holiday date range as strings from the time-range request. They stay null until a holiday is
     * picked and the reply arrives, and the date watchers refuse to check a date until then.
     */
    private String startDate;
    private String endDate;
    /**
     * Holidays parsed from the server. staySchooleName holds their names in the same order, so a
     * list position in selectPop1 indexes both lists.
     */
    private List<HoalayStaySchoolBean> staySchools;
    private List<String> staySchooleName = new ArrayList<String>();
    /**
     * Id of the holiday picked in selectPop1, sent as holiday_id for the time range and as
     * holidayId on submit.
     */
    private String hoadlayId;
    /**
     * A single queue carries every request on this screen. Each request has its own listener, so
     * the what codes passed to add are never used to tell replies apart.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once the
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.holiday_stay);
        context = this;
        // Read before initData, which builds the student-info URL from it.
        userId = SpUtils.getSp(this, "USERID");
        // Created before initData, which adds the first two requests to this queue.
        requestQueue = NoHttp.newRequestQueue();
        // Views are looked up first, because initTitle, initData and initListener all use the
        // fields it fills.
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate when the screen is destroyed.
        requestQueue.stop();
    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        title_text.setText("假期留校");
        // back and title_back are both found from R.id.title_back, so initListener puts a second
        // finish listener on the same view and it replaces this one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化
     */
    private void initView() {
        // Each lookup depends on the holiday_stay layout set in onCreate, and a missing id leaves
        // its field null.
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("假期留校");
        title_back = (LinearLayout) findViewById(R.id.title_back);
        hotle_holiday_stay_xuehao = (TextView) findViewById(R.id.hotle_holiday_stay_xuehao);//学号
        hotle_holiday_stay_name = (TextView) findViewById(R.id.hotle_holiday_stay_name);//姓名
        hotle_holiday_stay_reason = (EditText) findViewById(R.id.hotle_holiday_stay_reason);//留校原因
        hotle_holiday_stay_select1 = (RelativeLayout) findViewById(R.id.hotle_holiday_stay_select1);//假期选择
        hotle_holiday_stay_select2 = (RelativeLayout) findViewById(R.id.hotle_holiday_stay_select2);
        holday_time_ll = (RelativeLayout) findViewById(R.id.holday_time_ll);//开始时间
        holday_time_ll1 = (RelativeLayout) findViewById(R.id.holday_time_ll1);//结束时间

        hotle_holiday_stay1 = (TextView) findViewById(R.id.hotle_holiday_stay1);
        hotle_holiday_start_time = (TextView) findViewById(R.id.hotle_holiday_start_time);//开始时间
        // The watcher checks each start date written by getStrTime against the holiday range.
        hotle_holiday_start_time.addTextChangedListener(new MyEditTextChangeListener());
        hotle_holiday_end_time = (TextView) findViewById(R.id.hotle_holiday_end_time);//结束时间
        // The end-date text gets its own watcher with the same range check.
        hotle_holiday_end_time.addTextChangedListener(new MyEditTextEndTumChangeListener());
        hotle_holiday_stay2 = (TextView) findViewById(R.id.hotle_holiday_stay2);
        common_btn = (Button) findViewById(R.id.common_btn);//提交


    }

    /**
     * 请求数据
     */
    private void initData() {
        // The student id goes in as a query parameter on a GET. If the preference was never saved,
        // the URL carries whatever getSp returned.
        String messageUrl = Urls.GET_STU + "?studentId=" + userId;
        Log.i("a", "messageUrl:" + messageUrl);
        Request<String> request = NoHttp.createStringRequest(messageUrl, RequestMethod.GET);
        requestQueue.add(0, request, new OnResponseListener<String>() {
            public void onStart(int what) {

            }

            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed", response.get());
                // The reply body is mapped straight onto the bean. Only s_id and s_name are shown,
                // and they fill the read-only number and name fields that the submit check
                // requires.
                PeopleMaterialStuBean bean = new Gson().fromJson(response.get(), PeopleMaterialStuBean.class);
                if (bean != null) {
                    hotle_holiday_stay_xuehao.setText(bean.s_id);
                    hotle_holiday_stay_name.setText(bean.s_name);
                }
            }

            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // When this request fails, the number and name stay empty, so a submit only shows
                // the fill-in-all-fields toast.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {


            }
        });


        //开始时间
        holday_time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start picker opens only after a holiday name is shown, because the range
                // check needs a picked holiday. The end field uses a touch listener and has no
                // such gate.
                if (TextUtils.isEmpty(hotle_holiday_stay1.getText().toString().trim())) {
                    ToastUtils.toast(context, "请先选择假期");
                } else {
                    getStrTime();
                }
            }
        });

        // The activity itself handles touches here; see onTouch.
        holday_time_ll1.setOnTouchListener(this);

        //获取假期类型
        getWorkin();


    }


    /**
     * 日期选择器
     */
    protected void getStrTime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = View.inflate(context, R.layout.work_datepicker_layout, null);
        final DatePicker datePicker = (DatePicker) inflate.findViewById(R.id.datePicker);
        LinearLayout ll_ok = (LinearLayout) inflate.findViewById(R.id.ll_ok);
        LinearLayout ll_no = (LinearLayout) inflate.findViewById(R.id.ll_no);
        // Both pickers start on today's date.
        Calendar canlendar = Calendar.getInstance();
        canlendar.setTimeInMillis(System.currentTimeMillis());
        int year = canlendar.get(Calendar.YEAR);
        int monthOfYear = canlendar.get(Calendar.MONTH);
        int dayOfMonth = canlendar.get(Calendar.DAY_OF_MONTH);
        datePicker.init(year, monthOfYear, dayOfMonth, null);
        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer strBuffer = new StringBuffer();
                // DatePicker months count from zero, so one is added. For example, month index 0
                // and day 5 format as -01-05. The two trailing spaces are removed later by trim
                // before the date is checked or sent.
                strBuffer.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth())).append("  ");
                // Setting the text fires MyEditTextChangeListener, which checks the date against
                // the holiday range.
                hotle_holiday_start_time.setText(strBuffer);
                dialog.cancel();
            }
        });
        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The field is set only here, after both button listeners are built. This works because
        // they read it only when clicked.
        dialog = builder.create();
        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is sized from the screen after show. On a 1080 by 1920 pixel screen it
        // becomes 712 by 1056 pixels, since the cast truncates 712.8.
        lp.width = (int) (width * 0.66);
        lp.height = (int) (height * 0.55);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(lp);
        // The layout is set after show, so the custom view replaces the builder's default content.
        dialog.setContentView(inflate);
    }

    private void getWorkin() {

        String hodlayURL = Urls.SELECT_HODLAY;
        Log.i("url", "hodlayURL:" + hodlayURL);
        Request<String> request = NoHttp.createStringRequest(hodlayURL, RequestMethod.GET);
        requestQueue.add(1, request, new OnResponseListener<String>() {
            public void onStart(int what) {

            }

            public void onSucceed(int what, Response<String> response) {
                // Cleared first so a repeated reply does not add the names twice.
                staySchooleName.clear();
                // The date format lets Gson read the beans' date fields as yyyy-MM-dd text.
                Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                staySchools = gson.fromJson(response.get(), new TypeToken<List<HoalayStaySchoolBean>>() {}.getType());
                Log.i("staySchools", "staySchools.size:" + (staySchools == null ? 0 : staySchools.size()));
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                if(staySchools != null && !staySchools.isEmpty()){
                    String startemp=sdf.format(staySchools.get(0).startDate);
                }
                // The holiday row gets its click listener only when at least one holiday arrives.
                // With an empty list, a null result or a failed request, tapping it does nothing.
                if (staySchools != null && staySchools.size() != 0) {
                    for (int i = 0; i < staySchools.size(); i++) {
                        staySchooleName.add(staySchools.get(i).name);
                    }
                    hotle_holiday_stay_select1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            selectPop1();
                        }
                    });

                }
            }

            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 设置监听
     */
    private void initListener() {
        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        common_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tiJiaoMethod();
            }
        });

        // Unlike the holiday row, the yes/no row works from the start because its choices are
        // fixed.
        hotle_holiday_stay_select2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selextPop2();
            }
        });

    }

    /**
     * Shows a fixed yes/no list. The picked word fills hotle_holiday_stay2 and is sent as
     * enterCard on submit.
     */
    protected void selextPop2() {
        final String[] choices = {"是", "否"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(inflate);
        ListView classSelect = (ListView) inflate.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, choices);
        classSelect.setAdapter(adapter);
        //点击某个条目
        classSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                hotle_holiday_stay2.setText(choices[position]);
                // pickerDialog is shared with selectPop1, so whichever list was opened last is the one
                // dismissed.
                pickerDialog.dismiss();
            }
        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Lists the holiday names loaded by getWorkin. It can only be reached after at least one
     * holiday arrived.
     */
    protected void selectPop1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(inflate);
        ListView classSelect = (ListView) inflate.findViewById(R.id.ban_ji_lis);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, staySchooleName);
        classSelect.setAdapter(adapter);
        //点击某个条目
        classSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes staySchools directly, because staySchooleName was filled from
                // it in the same order.
                hotle_holiday_stay1.setText(staySchools.get(position).name);
                hoadlayId = staySchools.get(position).id;
                Log.i("hoadlay", "假期选择：" + staySchools.get(position).name);
                Log.i("hoadlay", "假期选择id：" + staySchools.get(position).id);
                pickerDialog.dismiss();
                //假期时间段

                selectTimequantum();
            }

        });
        pickerDialog = builder.create();
        pickerDialog.show();
    }

    protected void selectTimequantum() {

        // Posts the chosen holiday id and reads the start and end dates the date watchers compare
        // against. Dates picked before this reply arrives are met with the pick-a-holiday-first
        // toast.
        Request<String> request = NoHttp.createStringRequest(Urls.GET_TIME_QUANTUM, RequestMethod.POST);
        request.add("holiday_id", hoadlayId);

        requestQueue.add(2, request, new OnResponseListener<String>() {
            public void onStart(int what) {

            }

            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed时间段", response.get());
                TimeQuanTum tum = new Gson().fromJson(response.get(), TimeQuanTum.class);
                // These replace any range from an earlier holiday pick. Dates already entered are
                // not checked again until they change.
                startDate = tum.data.startDate;
                endDate = tum.data.endDate;
            }

            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {


            }
        });
    }

    /**
     * 提交方法
     */
    protected void tiJiaoMethod() {
        // Every value is trimmed, so text of spaces only counts as empty. This also drops the two
        // spaces the date pickers append.
        xuehao = hotle_holiday_stay_xuehao.getText().toString().trim();//学号
        name = hotle_holiday_stay_name.getText().toString().trim();//姓名
        startime = hotle_holiday_start_time.getText().toString().trim();

        endtime = hotle_holiday_end_time.getText().toString().trim();

        reason = hotle_holiday_stay_reason.getText().toString().trim();//留校原因
        holidayText = hotle_holiday_stay1.getText().toString().trim();
        enterCard = hotle_holiday_stay2.getText().toString().trim();
        // The user id is read again here instead of reusing the userId field. Both come from the
        // same preference key.
        String sp = SpUtils.getSp(context, "USERID");
        // All seven fields must be non-empty. hoadlayId has no check of its own: selectPop1 sets
        // it together with the holiday text, so a non-empty holidayText means a holiday id was chosen.
        if (!TextUtils.isEmpty(reason) && !TextUtils.isEmpty(xuehao)
                && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(startime)
                && !TextUtils.isEmpty(endtime) && !TextUtils.isEmpty(holidayText)
                && !TextUtils.isEmpty(enterCard)) {
            String url = Urls.SELECT_METHOD;
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("student_id", sp);
            request.add("startTime", startime);
            request.add("endTime", endtime);
            request.add("applyResource", reason);
            request.add("holidayId", hoadlayId);
            request.add("enterCard", enterCard);

            // Only one request is sent per valid press, but nothing blocks pressing again while it
            // runs.
            requestQueue.add(0, request, new OnResponseListener<String>() {
                public void onStart(int what) {
                    // A loading dialog shows for the life of the request. It is dismissed in
                    // onSucceed or onFailed and again in onFinish.
                    LoadDialog.show(context);
                }

                public void onSucceed(int what, Response<String> response) {
                    LoadDialog.dismiss(context);
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());

                        // getInt and getString throw JSONException if a key is missing or has the
                        // wrong type. The catch below then only prints the trace, so the user sees
                        // no message.
                        int errorCode = jsonObject.getInt("errorCode");
                        String message = jsonObject.getString("errorMessage");
                        Log.i("errorCode", "errorCode:" + errorCode);
                        Log.i("message", "message:" + message);
                        // On errorCode 1 the server's message is shown, the screen is finished,
                        // and a fresh copy is started, which resets the form. Any other code keeps
                        // the form as it is and shows the server's message.
                        if (1 == errorCode) {
                            ToastUtils.toast(context, message);
                            finish();
                            Intent intent = new Intent();
                            intent.setClass(context, HotleStaySchoolActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.toast(context, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    ToastUtils.toast(context, "联网失败");
                    LoadDialog.dismiss(context);
                }

                @Override
                public void onFinish(int what) {
                    LoadDialog.dismiss(context);

                }
            });
        } else {
            ToastUtils.toast(context, "请完善相关信息");
        }

    }

    /**
     * Stores the given bean in the static field shared by all instances.
     */
    public static void getMessage(PeopleMaterialStuBean peopleBean) {
        HotleStaySchoolActivity.peopleBean = peopleBean;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press on the end-time row opens the end date picker. It has the same layout, today's
        // date and 66 by 55 percent sizing as getStrTime.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                //结束时间
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View inflate = View.inflate(context, R.layout.work_datepicker_layout, null);
                final DatePicker datePicker = (DatePicker) inflate.findViewById(R.id.datePicker);
                LinearLayout ll_ok = (LinearLayout) inflate.findViewById(R.id.ll_ok);
                LinearLayout ll_no = (LinearLayout) inflate.findViewById(R.id.ll_no);
                Calendar canlendar = Calendar.getInstance();
                canlendar.setTimeInMillis(System.currentTimeMillis());
                int year = canlendar.get(Calendar.YEAR);
                int monthOfYear = canlendar.get(Calendar.MONTH);
                int dayOfMonth = canlendar.get(Calendar.DAY_OF_MONTH);
                datePicker.init(year, monthOfYear, dayOfMonth, null);
                ll_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuffer strBuffer = new StringBuffer();
                        strBuffer.append(String.format("%d-%02d-%02d", datePicker
                                .getYear(), datePicker.getMonth() + 1, datePicker
                                .getDayOfMonth())).append("  ");

                        // Fires MyEditTextEndTumChangeListener, which checks the picked end date
                        // against the holiday range.
                        hotle_holiday_end_time.setText(strBuffer);
                        dialog.cancel();
                    }
                });
                ll_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog = builder.create();
                dialog.show();
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = (int) (width * 0.66);
                lp.height = (int) (height * 0.55);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setAttributes(lp);
                dialog.setContentView(inflate);
                // Every touch is consumed, including move and up events that open nothing. A
                // single ACTION_DOWN therefore opens exactly one picker.
                return true;
            }
        }
        // Touch actions other than ACTION_DOWN also land here and return true.
        return true;
    }

    /**
     * 监听开始时间
     *
     */
    public class MyEditTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed to drop the two spaces getStrTime appends.
            String time = s.toString().trim();
            // With no holiday range yet, the date stays in the field but is not checked.
            if (startDate == null || endDate == null) {
                ToastUtils.toast(context, "请先选择假期");
                return;
            }
            // Both range ends and the picked date go through the same DateUtil.dataFirst call and
            // are parsed as longs. Comparing the numbers therefore stands in for comparing the
            // dates. Text that does not parse as a long makes Long.parseLong throw
            // NumberFormatException.
            String holidayStartText = DateUtil.dataFirst(startDate);
            String holidayEndText = DateUtil.dataFirst(endDate);
            String pickedText = DateUtil.dataFirst(time);
            long holidayStart = Long.parseLong(holidayStartText);
            long picked = Long.parseLong(pickedText);
            long holidayEnd = Long.parseLong(holidayEndText);
            // The combined test is true only when the picked value is below the holiday start.
            // Picking the start day itself passes.
            if (holidayStart >= picked && holidayStart != picked) {
                ToastUtils.toast(context, "请选择假期时间段内时间");
            }

            // A date on the last holiday day passes, and only later dates are flagged.
            // Out-of-range dates get just a toast; the text stays and can still be submitted.
            if (picked > holidayEnd) {
                ToastUtils.toast(context, "请选择假期时间段内时间");
            }
        }

    }

    // 结束时间监听
    public class MyEditTextEndTumChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The same check as the start watcher, run on the end date written by onTouch.
            String time = s.toString().trim();
            if (startDate == null || endDate == null) {
                ToastUtils.toast(context, "请先选择假期");
                return;
            }
            String holidayStartText = DateUtil.dataFirst(startDate);
            String holidayEndText = DateUtil.dataFirst(endDate);
            String pickedText = DateUtil.dataFirst(time);
            // Logs the raw range start, the picked text and their converted forms used in the
            // comparison below.
            Log.i("time1----", startDate);
            Log.i("time2---", time);
            Log.i("1----", holidayStartText);
            Log.i("2----", pickedText);

            long holidayStart = Long.parseLong(holidayStartText);
            long picked = Long.parseLong(pickedText);
            long holidayEnd = Long.parseLong(holidayEndText);
            // True only when the picked end date is below the holiday start value.
            if (holidayStart >= picked && holidayStart != picked) {
                ToastUtils.toast(context, "请选择假期时间段内时间");
            }

            // A value above the holiday end is flagged. Nothing compares the end date with the
            // chosen start date.
            if (picked > holidayEnd) {
                ToastUtils.toast(context, "请选择假期时间段内时间");
            }

        }
    }
}
