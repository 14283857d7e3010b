/*
 * Shows one student's details for the id passed in the "studentId" Intent extra, using
 * BaseActivity's hooks. initUI sets the layout, reads the extra and creates the NoHttp queue;
 * initView binds the fields; initTitle sets the title and back action; initData posts the id to
 * Urls.STU_INFO. The reply is parsed with Gson into BjStuInfo: its fields fill the text views, and
 * its avatar URL goes to SetPicImage.setPicBitmap. onDestroy stops the queue.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.BjStuInfo;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

public class StudentSingleInfoActivity extends BaseActivity {

    private String studentId;
    private LinearLayout title_back;
    private TextView title_text;
    private RequestQueue queue;
    private RoundImageView student_mess_image; // 头像
    private TextView student_message_name; // 名字
    private TextView student_message_xuehao; // 学号
    private TextView student_message_sex; // 性别
    private TextView sutdent_message_class; // 年级
    private TextView student_message_minority; // 民族
    private TextView student_message_classity; // 学历
    private TextView student_message_time; // 入学时间
    private TextView student_message_phone; // 电话
    private TextView student_message_IDcard; // 身份证
    private TextView student_message_faculty; // 院系
    private TextView student_message_adress; // 宿舍

    @Override
    public void initUI() {
        setContentView(R.layout.student_message_activity);
        // Read once and reused by initData. initData depends on both this id and the queue created
        // below, so this hook must run before it.
        studentId = getIntent().getStringExtra("studentId");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public void initView() {
        // title_back and title_text are found through BaseActivity's findView and the rest through
        // findViewById. All of them come from the student_message_activity layout, which initUI
        // must have set first.
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);
        student_mess_image = (RoundImageView) findViewById(R.id.student_mess_image); // 头像
        student_message_name = (TextView) findViewById(R.id.student_message_name); // 名字
        student_message_xuehao = (TextView) findViewById(R.id.student_message_xuehao); // 学号
        student_message_sex = (TextView) findViewById(R.id.student_message_sex); // 性别
        sutdent_message_class = (TextView) findViewById(R.id.sutdent_message_class); // 年级
        student_message_minority = (TextView) findViewById(R.id.student_message_minority); // 民族
        student_message_classity = (TextView) findViewById(R.id.student_message_classity); // 学历
        student_message_time = (TextView) findViewById(R.id.student_message_time); // 入学时间
        student_message_phone = (TextView) findViewById(R.id.student_message_phone); // 电话
        student_message_IDcard = (TextView) findViewById(R.id.student_message_IDcard); // 身份证
        student_message_faculty = (TextView) findViewById(R.id.student_message_faculty); // 院系
        student_message_adress = (TextView) findViewById(R.id.student_message_adress); // 宿舍
    }

    @Override
    public void initTitle() {
        title_text.setText("学生信息");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        // The id travels as a POST form parameter named studentId rather than as a URL query.
        Request<String> stringRequest = NoHttp.createStringRequest(Urls.STU_INFO, RequestMethod.POST);
        stringRequest.add("studentId",studentId);
        // what is 1 here; the callbacks never read it.
        queue.add(1, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("学生信息onSucceed", response.get());
                // When the body is null, every view update is skipped and the layout's own text
                // remains.
                if (response.get() != null) {
                    // Field names differ from StudentsMessBean: the number comes from stuNo,
                    // education from xlName, the enrollment time from rxTime and the dorm from
                    // bedInfo. The avatar is loaded by SetPicImage using the inherited context.
                    BjStuInfo bjStuInfo = new Gson().fromJson(response.get(), BjStuInfo.class);
                    // 头像
                    SetPicImage.setPicBitmap(context, student_mess_image, bjStuInfo.imgUrl);
                    // 名字
                    student_message_name.setText(bjStuInfo.s_name);
                    // 学号
                    student_message_xuehao.setText(bjStuInfo.stuNo);
                    // 性别
                    student_message_sex.setText(bjStuInfo.s_sex);
                    // 年级
                    sutdent_message_class.setText(bjStuInfo.grade);
                    // 学历
                    student_message_classity.setText(bjStuInfo.xlName);
                    // 入学时间
                    student_message_time.setText(bjStuInfo.rxTime);
                    // 电话
                    student_message_phone.setText(bjStuInfo.mobile);
                    // 身份证
                    student_message_IDcard.setText(bjStuInfo.id_card);
                    // 院系
                    student_message_faculty.setText(bjStuInfo.classInfo);
                    // 宿舍
                    student_message_adress.setText(bjStuInfo.bedInfo);
                }
            }

            // Failures are silent; the screen keeps whatever text the layout provides.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    public void initListener() {

    }
}
