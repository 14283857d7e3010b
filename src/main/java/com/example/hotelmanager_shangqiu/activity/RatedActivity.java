/*
 * Collects a satisfaction rating and a written suggestion for one repair record and posts them to
 * the server. The launching intent supplies lrepairId and repairJournal, and both are passed back
 * when the user leaves for RepairJournalDetailActivity by the title bar or the back key. A radio
 * group sets the satisfaction label, and submission is refused until one is chosen. The server's
 * errorCode decides whether the screen closes after a submit. A NoHttp queue is created in
 * onCreate and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修评价界面
 */
public class RatedActivity extends Activity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    private RatingBar rating_bar;
    private RatingBar ratingbar1;
    private TextView rate_number;//分数
    private TextView rate_satisfaction;//满意度
    private EditText rate_suggestion;//建议
    private Button rate_submit;//提交评价
    private LinearLayout title_back;//返回
    private String satisfaction; // 满意度
    private String[] satisfactionDatas;

    private String suggestion;
    private Context context;
    private RequestQueue queue;
    private PopupWindow pp;
    private ImageView about_back;




    /**
     * Repair record id from the launching intent; it is sent as the lrepairId form field and
     * returned to the detail screen.
     */
    private String lrepairId;
    private ListView listview;




    private RadioGroup mSelect;

    private RadioButton mDialUp;

    private RadioButton zhongjian;

    private RadioButton mContacts;

    private RadioButton mContacts1;

    /**
     * Passed through unchanged so the detail screen can be reopened with the same extras it was
     * given.
     */
    private String repairJournal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rated);

        context = this;
        // Must exist before any submit, because getData adds its request to this queue.
        queue = NoHttp.newRequestQueue();

        initView();
        // The four labels run from worst to best, the same order as the radio buttons;
        // onRatingChanged indexes them by rating minus one.
        satisfactionDatas=new String[]{"不满意","一般","满意","非常满意"};
      // Runs after initView, so the ids are read from the intent before any listener can use them.
      initData();
        initListener();
    }
    /**
     * Maps the checked radio button to the label sent as lsatisfaction; an unknown id leaves the
     * previous value. Until a button is checked, satisfaction stays null and getData refuses to
     * submit.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.dialUp:
                    satisfaction = "不满意";


                    break;

                case R.id.zhongjian:
                    satisfaction = "一般";

                    break;
                case R.id.contacts:
                    satisfaction = "满意";

                    break;

                case R.id.contacts1:
                    satisfaction = "非常满意";

                    break;
                default:

                   break;
            }
        }

        };
    private void initView() {
        rate_suggestion = (EditText) findViewById(R.id.rate_suggestion);
        rate_submit = (Button) findViewById(R.id.rate_submit);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("报修评价");


        mDialUp = (RadioButton) findViewById(R.id.dialUp);


        zhongjian = (RadioButton) findViewById(R.id.zhongjian);


        mContacts = (RadioButton) findViewById(R.id.contacts);


        mContacts1 = (RadioButton) findViewById(R.id.contacts1);


        mSelect = (RadioGroup) findViewById(R.id.select);
        mSelect.setOnCheckedChangeListener(listener);
    }


    /**
     * The second setOnClickListener on title_back replaces the first, because a view holds a
     * single click listener. So title_back clicks go to the anonymous listener, and onClick only
     * sees the submit button.
     */
    private void initListener() {
        rate_submit.setOnClickListener(this);
        title_back.setOnClickListener(this);


        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the detail screen with the extras this screen received, then finishes so
                // this screen is not left on the back stack.
                Intent intent = new Intent(context,RepairJournalDetailActivity.class);
                intent.putExtra("repairJournal",repairJournal);
                intent.putExtra("lrepairId",lrepairId);
                intent.putExtra("selectNum",0);
                intent.putExtra("selectNum1",1);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        int num = ratingBar.getNumStars();
        rate_number.setText("分值: " + (int) v + "/" + num);

        rate_satisfaction.setText("满意度 ："+satisfactionDatas[(int)v-1]);

    }
    private void initData() {

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is what gets posted
        // and passed back.
        lrepairId = intent.getStringExtra("lrepairId");
        repairJournal = intent.getStringExtra("repairJournal");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate_submit:
                // The suggestion is trimmed and may be empty; only the satisfaction choice is
                // required.
                suggestion = rate_suggestion.getText().toString().trim();

                getData();
                break;
        }
    }

    //提交评价
    private void getData() {
        // Stops here with a toast when no radio button has been chosen, so no request is sent.
        if (satisfaction == null) {
            ToastUtils.toast(context, "请选择满意度");
            return;
        }
        // Sends a form POST with the record id, the chosen satisfaction label and the suggestion
        // as completion.
        Request<String> request = NoHttp.createStringRequest(Urls.RATE_SUGG, RequestMethod.POST);
        request.add("lrepairId", lrepairId);
        request.add("lsatisfaction", satisfaction);
        request.add("completion", suggestion);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The reply must be JSON with errorCode and errorMessage. A parse failure is
                    // only printed, so the user sees no message.
                    JSONObject object = new JSONObject(response.get());
                    int errorCode = object.getInt("errorCode");
                    String message = object.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);

                    // errorCode 1 is treated as success and closes the screen. Any other code
                    // shows the server message and keeps the form open so the user can retry.
                    if (1 == (errorCode)) {
                        ToastUtils.toast(context, message);

                        finish();
                    } else {
                        ToastUtils.toast(context, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Network or server failure only shows a toast; the form stays filled in.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the detail screen instead of using the default back behaviour.
        // Only the back key is reported as handled; other keys keep their default behaviour.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(context, RepairJournalDetailActivity.class);
                intent.putExtra("repairJournal",repairJournal);
                intent.putExtra("lrepairId",lrepairId);
                intent.putExtra("selectNum",0);
                intent.putExtra("selectNum1",1);
                startActivity(intent);
                finish();
                break;
        }
        // Returns true for the back key so the default finish does not also run; any other key
        // falls through to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
    }
}
