/*
 * Shows and edits one user's weekday class timetable of five rows, each with a class name, a
 * teacher and a time range. onCreate loads Monday's rows from the server, and choosing another
 * weekday in the radio group clears the rows and loads that day. Tapping a row opens an edit popup
 * whose time fields are filled through a shared time-picker dialog. Confirming the popup writes
 * the values back into that row. The submit button joins all five rows into one delimited string
 * and posts it under the same user id. Shared fields carry the selected day, the row being edited
 * and which time field is being picked between these callbacks.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.ClassWriteBean;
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

import java.util.Calendar;
import java.util.List;

public class ClassWriteActivity extends Activity implements View.OnClickListener {

    private LinearLayout title_back;
    private TextView title_text;
    private RadioGroup mSelect;
    private RadioButton rbt_1;
    private RadioButton rbt_2;
    private RadioButton rbt_3;
    private RadioButton rbt_4;
    private RadioButton rbt_5;
    private RadioButton rbt_6;
    private RadioButton rbt_7;
    private Button common_btn;

    private RequestQueue queue;
    private Context context;
    private TextView class_name_1;
    private TextView class_name_2;
    private TextView class_name_3;
    private TextView class_name_4;
    private TextView class_name_5;
    private TextView jiaoshi_name_1;
    private TextView jiaoshi_name_2;
    private TextView jiaoshi_name_3;
    private TextView jiaoshi_name_4;
    private TextView jiaoshi_name_5;
    private TextView time_1;
    private TextView time_2;
    private TextView time_3;
    private TextView time_4;
    private TextView time_5;
    private LinearLayout ll_click_1;
    private LinearLayout ll_click_2;
    private LinearLayout ll_click_3;
    private LinearLayout ll_click_4;
    private LinearLayout ll_click_5;
    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_3;
    private ImageView img_4;
    private ImageView img_5;
    private ImageView img_6;
    private ImageView img_7;
    /**
     * Last parsed server list for the selected day; it is replaced on each accepted query response
     * and read only by writeMessage.
     */
    private List<ClassWriteBean> classBeans;
    /**
     * Read from SpUtils in initData and reused by getWorking, so a submit posts under the id read
     * at the most recent load.
     */
    private String userId;
    /**
     * Comma-joined "name,time,teacher" strings built in submit; clearMethod resets them to null on
     * each day change.
     */
    private String period1;
    private String period2;
    private String period3;
    private String period4;
    private String period5;
    /**
     * Per-row submission parts that stay "" unless submit finds a class name in that row;
     * clearMethod resets them, so an earlier day's rows are not sent under a new day tag.
     */
    private String payload1 = "";
    private String payload2 = "";
    private String payload3 = "";
    private String payload4 = "";
    private String payload5 = "";
    /**
     * Full submission string built by submit and posted by getWorking as the "cla" parameter.
     */
    private String cl;
    /**
     * Selected weekday index, 0 for Monday to 4 for Friday; the field's default of 0 matches
     * Monday being loaded in onCreate.
     */
    private int currentId;
    private TextView curriculum_starttime;
    private TextView curriculum_endtime;
    private TextView class_title;
    private EditText curriculum_name;
    private EditText curriclum_className;
    private RelativeLayout curriculum_starttime_ll;
    private RelativeLayout curriculum_endtime_ll;
    /**
     * Row (1 to 5) whose popup is open; onClick sets it before popMethod and sureMethod reads it
     * to pick the target row.
     */
    private int number;
    private AlertDialog editDialog;
    /**
     * Hour from the last clock read or time pick; onTimeSet's minute parameter shadows the minute
     * field below, so only this field is updated there.
     */
    private int hurse;
    private int minute;
    /**
     * 1 when the start-time row of the popup was tapped, 2 for the end-time row; listener1 uses it
     * to choose which field receives the picked time.
     */
    private int timeNnumber;
    /**
     * Day tag "_1_" to "_5_" appended to each submitted row, matching the selected weekday.
     */
    private String WName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters here: initView must run first because initTitle, clearMethod and
        // initData all use the views it looks up.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.class_write_activity);
        context = this;
        // A single queue serves both the timetable query and the submit post; onDestroy stops it.
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        WName = "_1_";
        // clearMethod blanks the rows before the first load, so rows missing from the server reply
        // stay empty.
        clearMethod();
        initData("星期一");
        initListener();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate when the activity is destroyed.
        queue.stop();
    }

    private void initTitle() {

        title_text.setText("课程表");

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);

        mSelect = (RadioGroup) findViewById(R.id.select);
        ll_click_1 = (LinearLayout) findViewById(R.id.ll_click_1);
        ll_click_2 = (LinearLayout) findViewById(R.id.ll_click_2);
        ll_click_3 = (LinearLayout) findViewById(R.id.ll_click_3);
        ll_click_4 = (LinearLayout) findViewById(R.id.ll_click_4);
        ll_click_5 = (LinearLayout) findViewById(R.id.ll_click_5);





        rbt_1 = (RadioButton) findViewById(R.id.rbt_1);
        rbt_2 = (RadioButton) findViewById(R.id.rbt_2);
        rbt_3 = (RadioButton) findViewById(R.id.rbt_3);
        rbt_4 = (RadioButton) findViewById(R.id.rbt_4);
        rbt_5 = (RadioButton) findViewById(R.id.rbt_5);
        common_btn = (Button) findViewById(R.id.common_btn);
        // The shared bottom button is relabelled as the edit-submit action and is routed to submit
        // through onClick.
        common_btn.setText("编辑提交");

        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        img_3 = (ImageView) findViewById(R.id.img_3);
        img_4 = (ImageView) findViewById(R.id.img_4);
        img_5 = (ImageView) findViewById(R.id.img_5);

        // listener is a field initializer, which runs when the activity is constructed, so it is
        // already non-null when onCreate reaches this line.
        mSelect.setOnCheckedChangeListener(listener);

        class_name_1 = (TextView) findViewById(R.id.class_name_1);
        class_name_2 = (TextView) findViewById(R.id.class_name_2);
        class_name_3 = (TextView) findViewById(R.id.class_name_3);
        class_name_4 = (TextView) findViewById(R.id.class_name_4);
        class_name_5 = (TextView) findViewById(R.id.class_name_5);

        jiaoshi_name_1 = (TextView) findViewById(R.id.jiaoshi_name_1);
        jiaoshi_name_2 = (TextView) findViewById(R.id.jiaoshi_name_2);
        jiaoshi_name_3 = (TextView) findViewById(R.id.jiaoshi_name_3);
        jiaoshi_name_4 = (TextView) findViewById(R.id.jiaoshi_name_4);
        jiaoshi_name_5 = (TextView) findViewById(R.id.jiaoshi_name_5);
        
        time_1 = (TextView) findViewById(R.id.time_1);
        time_2 = (TextView) findViewById(R.id.time_2);
        time_3 = (TextView) findViewById(R.id.time_3);
        time_4 = (TextView) findViewById(R.id.time_4);
        time_5 = (TextView) findViewById(R.id.time_5);

    }

    /**
     * Resets every row's text and all period and payload fields, so a newly selected day starts
     * blank and submit only sends what is shown for that day.
     */
    protected void clearMethod() {
        class_name_1.setText("");
        class_name_2.setText("");
        class_name_3.setText("");
        class_name_4.setText("");
        class_name_5.setText("");

        jiaoshi_name_1.setText("");
        jiaoshi_name_2.setText("");
        jiaoshi_name_3.setText("");
        jiaoshi_name_4.setText("");
        jiaoshi_name_5.setText("");

        time_1.setText("");
        time_2.setText("");
        time_3.setText("");
        time_4.setText("");
        time_5.setText("");

        period1 = null;
        period2 = null;
        period3 = null;
        period4 = null;
        period5 = null;
        payload1 = "";
        payload2 = "";
        payload3 = "";
        payload4 = "";
        payload5 = "";
    }


    private void initListener() {
        ll_click_1.setOnClickListener(this);
        ll_click_2.setOnClickListener(this);
        ll_click_3.setOnClickListener(this);
        ll_click_4.setOnClickListener(this);
        ll_click_5.setOnClickListener(this);
        common_btn.setOnClickListener(this);
    }

    /**
     * Each weekday case sets currentId before calling initData so the request captures the new
     * index. It then shows only that day's marker image, clears the rows, loads the day and sets
     * the matching day tag.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i){
                case R.id.rbt_1:    //星期一
                    currentId = 0;
                    img_1.setVisibility(View.VISIBLE);
                    img_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    img_5.setVisibility(View.INVISIBLE);
                    clearMethod();
                    initData("星期一");
                    // WName is read only in submit, so setting it after initData makes no
                    // difference to the request just queued.
                    WName = "_1_";

                    break;

                case R.id.rbt_2:    //星期二
                    currentId = 1;
                    img_1.setVisibility(View.INVISIBLE);
                    img_2.setVisibility(View.VISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    img_5.setVisibility(View.INVISIBLE);
                    clearMethod();
                    initData("星期二");
                    WName = "_2_";


                    break;

                case R.id.rbt_3:    //星期三
                    currentId = 2;
                    img_1.setVisibility(View.INVISIBLE);
                    img_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.VISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    img_5.setVisibility(View.INVISIBLE);
                    clearMethod();
                    initData("星期三");
                    WName = "_3_";


                    break;

                case R.id.rbt_4:    //星期四
                    currentId = 3;
                    img_1.setVisibility(View.INVISIBLE);
                    img_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.VISIBLE);
                    img_5.setVisibility(View.INVISIBLE);
                    clearMethod();
                    initData("星期四");
                    WName = "_4_";


                    break;

                case R.id.rbt_5:    //星期五
                    currentId = 4;
                    img_1.setVisibility(View.INVISIBLE);
                    img_2.setVisibility(View.INVISIBLE);
                    img_3.setVisibility(View.INVISIBLE);
                    img_4.setVisibility(View.INVISIBLE);
                    img_5.setVisibility(View.VISIBLE);
                    clearMethod();
                    initData("星期五");

                    WName = "_5_";


                    break;


                // Any other checked id only resets the index to Monday's 0; it neither clears the
                // rows nor loads data.
                default:
                    currentId = 0;
                    break;
            }
        }
    };


    /**
     * Posts the user id and the weekday name as "studentId" and "week". The reply is parsed as a
     * JSON array of ClassWriteBean and shown through writeMessage.
     */
    private void initData(String str){
        // The id is read again on every load, so a change stored in SpUtils is picked up at the
        // next day switch.
        userId = SpUtils.getSp(context, "USERID");
        String calssUrl = Urls.QUERY_CLASSY;
        Log.i("url", "classUrl:" + calssUrl);
        Log.i("url", "userId:" + userId);
        Request<String> classRequest = NoHttp.createStringRequest(calssUrl, RequestMethod.POST);
        classRequest.add("studentId", userId);
        classRequest.add("week", str);
        // Captures the day index at request time so the callback can tell whether the user has
        // since chosen another day.
        final int day = currentId;
        queue.add(0, classRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                // Drops stale replies. For example, the user loads Monday (day 0) and then taps
                // Tuesday, setting currentId to 1 before Monday's reply arrives; 0 differs from 1,
                // so Monday's classes are not written into Tuesday's rows.
                if (day != currentId) {
                    return;
                }
                Gson gson = new Gson();
                // The TypeToken gives Gson the generic List<ClassWriteBean> type, which a plain
                // class literal cannot express.
                classBeans = gson.fromJson(response.get(), new TypeToken<List<ClassWriteBean>>() {}.getType());
                writeMessage();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure only a toast is shown; the rows stay blank because clearMethod ran
                // before the request.
                ToastUtils.LianWangToast(context);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Each entry is placed by its classnum text ("第一节" to "第五节" map to rows 1 to 5), and entries
     * with any other value are skipped. If two entries share a period, the later one wins. Times
     * are shown as "start-end".
     */
    protected void writeMessage() {
        for (int i = 0; i < classBeans.size(); i++) {

            if ("第一节".equals(classBeans.get(i).classnum)) {
                class_name_1.setText(classBeans.get(i).classname);
                jiaoshi_name_1.setText(classBeans.get(i).jiaoshi);
                time_1.setText(classBeans.get(i).starttime + "-" + classBeans.get(i).endtime);
            } else if ("第二节".equals(classBeans.get(i).classnum)) {
                class_name_2.setText(classBeans.get(i).classname);
                jiaoshi_name_2.setText(classBeans.get(i).jiaoshi);
                time_2.setText(classBeans.get(i).starttime + "-" + classBeans.get(i).endtime);
            } else if ("第三节".equals(classBeans.get(i).classnum)) {
                class_name_3.setText(classBeans.get(i).classname);
                jiaoshi_name_3.setText(classBeans.get(i).jiaoshi);
                time_3.setText(classBeans.get(i).starttime + "-" + classBeans.get(i).endtime);
            } else if ("第四节".equals(classBeans.get(i).classnum)) {
                class_name_4.setText(classBeans.get(i).classname);
                jiaoshi_name_4.setText(classBeans.get(i).jiaoshi);
                time_4.setText(classBeans.get(i).starttime + "-" + classBeans.get(i).endtime);
            } else if ("第五节".equals(classBeans.get(i).classnum)) {
                class_name_5.setText(classBeans.get(i).classname);
                jiaoshi_name_5.setText(classBeans.get(i).jiaoshi);
                time_5.setText(classBeans.get(i).starttime + "-" + classBeans.get(i).endtime);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // number is set before popMethod, and sureMethod later uses it to know which row the
            // confirmed popup belongs to.
            case R.id.ll_click_1:
                number = 1;
                popMethod("第一大节");
                break;
            case R.id.ll_click_2:
                number = 2;
                popMethod("第二大节");
                break;
            case R.id.ll_click_3:
                number = 3;
                popMethod("第三大节");
                break;
            case R.id.ll_click_4:
                number = 4;
                popMethod("第四大节");
                break;
            case R.id.ll_click_5:
                number = 5;
                // Row 5 opens with the title "晚上" (evening) rather than a numbered period.
                popMethod("晚上");
                break;

            case R.id.common_btn:
                submit();
                break;


        }
    }

    /**
     * Reads the current text of all five rows, whether it was loaded from the server or entered
     * through the popup. It then builds period and payload strings into cl and posts it.
     */
    private void submit() {
        String calssName1 = class_name_1.getText().toString().trim();
        String teacher1 = jiaoshi_name_1.getText().toString().trim();
        String Time1 = time_1.getText().toString().trim();


        String calssName2 = class_name_2.getText().toString().trim();
        String teacher2 = jiaoshi_name_2.getText().toString().trim();
        String time2 = time_2.getText().toString().trim();

        String calssName3 = class_name_3.getText().toString().trim();
        String teacher3 = jiaoshi_name_3.getText().toString().trim();
        String Time3 = time_3.getText().toString().trim();

        String calssName4 = class_name_4.getText().toString().trim();
        String teacher4 = jiaoshi_name_4.getText().toString().trim();
        String time4 = time_4.getText().toString().trim();

        String calssName5 = class_name_5.getText().toString().trim();
        String teacher5 = jiaoshi_name_5.getText().toString().trim();
        String Time5 = time_5.getText().toString().trim();

        Log.i("a", "calssName_5:" + calssName5);

        // Every period string is built even for an empty row, giving ",,", but only rows with a
        // non-empty name become payloads.
        period1 = calssName1 + "," + Time1 + "," + teacher1;
        period2 = calssName2 + "," + time2 + "," + teacher2;
        period3 = calssName3 + "," + Time3 + "," + teacher3;
        period4 = calssName4 + "," + time4 + "," + teacher4;
        period5 = calssName5 + "," + Time5 + "," + teacher5;

        // Only periods with a class name are sent
        if (!"".equals(calssName1)) {
            // The concatenation runs left to right as strings, so with WName "_1_" this appends
            // "_1_1", for example "Math,8:0-9:40,T,_1_1".
            payload1 = period1 + "," + WName + 1;
        }

        if (!"".equals(calssName2)) {
            payload2 = period2 + "," + WName + 2;
        }

        if (!"".equals(calssName3)) {
            payload3 = period3 + "," + WName + 3;
        }

        if (!"".equals(calssName4)) {
            payload4 = period4 + "," + WName + 4;
        }


        if (!"".equals(calssName5)) {
            payload5 = period5 + "," + WName + 5;
        }

        // Each payload is followed by "*", so the count of "*" is always five. If only row 1 is
        // filled on Monday, the result is "Math,8:0-9:40,T,_1_1*****".
        cl = payload1 + "*" + payload2 + "*" + payload3 + "*" + payload4 + "*" + payload5 + "*";

        Log.i("a", "cl:" + cl);
        // userId was set by the latest initData call, which onCreate makes before any submit is
        // possible.
        getWorking();
    }

    /**
     * Posts the user id and the joined timetable string. A progress dialog covers the request and
     * a toast reports success or a network failure.
     */
    private void getWorking() {

        String url = Urls.Write_CLASSY;
        final Request<String> listRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
        listRequest.add("studentId", userId);
        listRequest.add("cla", cl);
        queue.add(1, listRequest, new OnResponseListener<String>() {
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {

                // The dialog is created in onStart and kept in the listener's field, so the later
                // callbacks dismiss the same instance.
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在提交.....");
                dialog.show();

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                dialog.dismiss();
                ToastUtils.toast(context, "提交成功");

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.LianWangToast(context);
                dialog.dismiss();
            }

            @Override
            public void onFinish(int what) {
                // onFinish dismisses again after onSucceed or onFailed; dismissing a dialog that
                // is no longer showing has no effect.
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a fresh popup view on each row tap and stores its widgets in fields, so sureMethod
     * and listener1 always act on the popup opened most recently.
     */
    private void popMethod(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.class_write_activity_item, null);
        builder.setView(view);

        curriculum_starttime = (TextView) view.findViewById(R.id.curriculum_starttime);
        curriculum_endtime = (TextView) view.findViewById(R.id.curriculum_endtime);
        class_title = (TextView) view.findViewById(R.id.class_title);
        curriculum_name = (EditText) view.findViewById(R.id.curriculum_name);
        curriclum_className = (EditText) view.findViewById(R.id.curriclum_className);
        curriculum_starttime_ll = (RelativeLayout) view.findViewById(R.id.curriculum_starttime_ll);
        curriculum_endtime_ll = (RelativeLayout) view.findViewById(R.id.curriculum_endtime_ll);

        LinearLayout alert_negative = (LinearLayout) view.findViewById(R.id.alert_negative);
        LinearLayout alert_position = (LinearLayout) view.findViewById(R.id.alert_position);



        // The title passed from onClick names the period being edited, for example "第一大节" for row
        // 1.
        class_title.setText(str);
        curriculum_starttime_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Marks the start field as the target before the picker opens; listener1 reads
                // this flag when a time is chosen.
                timeNnumber = 1;
                // Goes through the activity's managed dialogs, which call onCreateDialog with id 1
                // to build the picker.
                showDialog(1);

            }
        });

        curriculum_endtime_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Marks the end field as the target, so any value other than 1 sends the picked
                // time to the end field.
                timeNnumber = 2;
                showDialog(1);

            }
        });

        alert_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // editDialog is the popup created below; these clicks can only come after it is
                // shown.
                editDialog.dismiss();

            }
        });
        alert_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation and closing the popup both happen in sureMethod, so an incomplete
                // form leaves the popup open.
                sureMethod();

            }
        });

        // editDialog is assigned before the popup is shown, so the cancel and confirm handlers
        // always find it set.
        editDialog = builder.create();
        editDialog.show();

    }

    /**
     * All four popup fields must be non-empty; otherwise a toast asks for the missing data and the
     * popup stays open. On success the popup closes and the values go into the row chosen by
     * number; a number outside 1 to 5 writes nothing.
     */
    protected void sureMethod() {

        String className = curriculum_name.getText().toString().trim();
        String classTeacher = curriclum_className.getText().toString().trim();
        String startClassTime = curriculum_starttime.getText().toString().trim();
        String endClassTime = curriculum_endtime.getText().toString().trim();
        // The time fields stay empty until a time is picked, so the user must pick both a start
        // and an end time before confirming.
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(classTeacher) && !TextUtils.isEmpty(startClassTime) && !TextUtils.isEmpty(endClassTime)){
            editDialog.dismiss();
            if (1 == number) {
                class_name_1.setText(className);
                // Like the other rows, row 1's time text shows only "start-end".
                time_1.setText(startClassTime+"-"+endClassTime);
                jiaoshi_name_1.setText(classTeacher);

            }else if (2 == number) {
                class_name_2.setText(className);
                time_2.setText(startClassTime+"-"+endClassTime);
                jiaoshi_name_2.setText(classTeacher);

            }else if (3 == number) {
                class_name_3.setText(className);
                time_3.setText(startClassTime+"-"+endClassTime);
                jiaoshi_name_3.setText(classTeacher);

            }else if (4 == number) {
                class_name_4.setText(className);
                time_4.setText(startClassTime+"-"+endClassTime);
                jiaoshi_name_4.setText(classTeacher);

            }else if (5 == number) {
                class_name_5.setText(className);
                time_5.setText(startClassTime+"-"+endClassTime);
                jiaoshi_name_5.setText(classTeacher);

            }
        }else{
            ToastUtils.toast(context,"请完善相关信息");
        }
        
    }

    /**
     * Writes the picked time as "hour:minute" without zero padding, so 8:05 becomes "8:5". The
     * target is the start field when timeNnumber is 1 and the end field otherwise.
     */
    public TimePickerDialog.OnTimeSetListener listener1 = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            hurse = hourOfDay;
            if (1 == timeNnumber){
                curriculum_starttime.setText(hurse + ":" + minute);
            }else {
                curriculum_endtime.setText(hurse + ":" + minute);
            }

        }

    };
    /**
     * Activity calls this only the first time id 1 is shown and then reuses that picker, so its
     * starting time is the clock at first use. It uses 24-hour mode, and any other id returns
     * null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                final Calendar c = Calendar.getInstance();
                hurse = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);
                return new TimePickerDialog(context, listener1, hurse, minute, true);

        }
        return null;
    }



}
