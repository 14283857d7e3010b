/*
 * Shows the signed-in student's own profile. The id saved under the "USERID" preference key is
 * sent as a GET query to Urls.GET_STU, and the JSON reply is parsed with Gson into
 * PeopleMaterialStuBean, whose fields are copied into the text views. onCreate builds the NoHttp
 * queue and binds the views. The fetch runs from onResume, so the profile is reloaded each time
 * the screen returns to the foreground, including after PhoneNumberActivity, which the phone row
 * opens. onDestroy stops the queue.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialBean;
import com.example.hotelmanager_shangqiu.info.PeopleMaterialStuBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

public class StuPeopleMaterialActivity extends Activity implements View.OnClickListener {


    private Context context;
    private RequestQueue queue;
    private LinearLayout title_back;
    private TextView title_text;
    private ImageView people_material_tou_imager;
    private RelativeLayout people_material_tou;
    private RelativeLayout people_material_name;
    private RelativeLayout people_material_studentid;
    private RelativeLayout people_material_sex;
    private RelativeLayout people_material_professional;
    private RelativeLayout people_material_phone;
    private RelativeLayout people_material_address;
    private Button people_goout;
    private TextView peraonal_name;
    private TextView personal_sdid;
    private TextView personal_sex;
    private TextView personal_preffional;
    private TextView personal_tel;
    private TextView personal_preffional1;
    private TextView personal_faculty;
    private TextView personal_class;
    private TextView personal_address;
    private static PeopleMaterialBean peopleMaterialBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_stu_infomation);
        context = this;
        // Created in onCreate, which always runs before onResume, so the queue exists when
        // getWorking adds its request; onDestroy stops this same queue.
        queue = NoHttp.newRequestQueue();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    /**
     * Binds the title bar and the text views that getWorking writes to, and wires the phone row to
     * open PhoneNumberActivity.
     */
    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("个人资料");
        title_back = (LinearLayout) findViewById(R.id.title_back);
        people_material_name = (RelativeLayout) findViewById(R.id.people_material_name);
        people_material_studentid = (RelativeLayout) findViewById(R.id.people_material_studentid);
        people_material_sex = (RelativeLayout) findViewById(R.id.people_material_sex);
        people_material_professional = (RelativeLayout) findViewById(R.id.people_material_professional);
        people_material_phone = (RelativeLayout) findViewById(R.id.people_material_phone);

        peraonal_name = (TextView) findViewById(R.id.peraonal_name);
        personal_sdid = (TextView) findViewById(R.id.personal_sdid);
        personal_sex = (TextView) findViewById(R.id.personal_sex);
        personal_preffional = (TextView) findViewById(R.id.personal_preffional);
        personal_preffional1 = (TextView) findViewById(R.id.personal_preffional1);
        personal_tel = (TextView) findViewById(R.id.personal_tel);
        personal_faculty = (TextView) findViewById(R.id.personal_faculty);
        personal_class = (TextView) findViewById(R.id.personal_class);
        // The phone row is kept only as a local. Its click starts PhoneNumberActivity with an
        // explicit Intent; this activity stays below it, so onResume fetches the profile again
        // when the user comes back.
        LinearLayout update_tel_rl = (LinearLayout) findViewById(R.id.update_tel_rl);
        update_tel_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PhoneNumberActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on every resume, not only the first, so each return to this screen issues a fresh
     * request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        getWorking();
    }

    private void getWorking() {
        // The id is concatenated without encoding, so an id of 2015001 gives GET_STU +
        // "?studentId=2015001".
        String userId = SpUtils.getSp(context, "USERID");
        String messageUrl = Urls.GET_STU + "?studentId=" + userId;
        Log.i("a", "messageUrl:" + messageUrl);
        Request<String> stringRequest = NoHttp.createStringRequest(messageUrl, RequestMethod.GET);
        // Only onSucceed acts. After a failure the text views keep whatever they last showed,
        // which after a resume is the previous profile.
        queue.add(0, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed", response.get());
                // Gson returns null for an empty body, and the check below then leaves every view
                // untouched.
                PeopleMaterialStuBean peopleMaterialStuBean = new Gson().fromJson(response.get(), PeopleMaterialStuBean.class);
                if (peopleMaterialStuBean != null) {
                    peraonal_name.setText(peopleMaterialStuBean.s_name);
                    personal_sdid.setText(peopleMaterialStuBean.s_id);
                    String sexBjStuInfo = peopleMaterialStuBean.s_sex;
                    // The literal comes first, so a null s_sex cannot throw. "0" shows 女, and any
                    // other value, such as "1" or null, shows 男.
                    if (("0").equals(sexBjStuInfo))
                        personal_sex.setText("女");
                    else
                        personal_sex.setText("男");
                    personal_preffional.setText(peopleMaterialStuBean.zName);
                    personal_tel.setText(peopleMaterialStuBean.mobile);
                    // The appended newline adds an empty line beneath the bed text.
                    personal_preffional1.setText(peopleMaterialStuBean.bedInfor + "\n");
                    personal_faculty.setText(peopleMaterialStuBean.facultyName);
                    personal_class.setText(peopleMaterialStuBean.className);
                }
            }


            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            }

            @Override
            public void onFinish(int what) {
            }
        });

    }

    private void initListener() {
        title_back.setOnClickListener(this);
    }


    /**
     * initListener registers only title_back with this listener, so the switch has a single case
     * and any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_back:
                finish();
                break;
        }
    }

}
