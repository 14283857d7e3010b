/*
 * Collects a dish review and posts it to the review endpoint: three star scores (taste, portion,
 * price), a text remark and an anonymity toggle. The dish and window details arrive as Intent
 * extras and are passed through unchanged. The reviewer's number and name are read from shared
 * preferences in initUI. The rating listeners set in initView store each score in a field, the
 * toggle flips flag and frAnonymity, and tijiaoMethod reads all of these on submit. A response
 * whose text contains "0000" closes the screen; any other outcome only shows a toast.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.RatingBar;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

/**
 * 菜品评价
 */

public class EvaluationOfDishesActivity extends BaseActivity {

    private LinearLayout back;
    private TextView title_text;
    private RatingBar ratingBar1;
    private RatingBar ratingBar2;
    private RatingBar ratingBar3;
    private EditText hotle_message_reason;
    private Button common_btn;
    /**
     * taste, weight and price start at 0 and change only through the rating callbacks, so 0 means
     * "not rated"; tijiaoMethod rejects a submit while any of them is 0.
     */
    private int taste;
    private int weight;
    private int price;
    private String drName;
    private String ftName;
    private String ftNum;
    private String ftSort;
    private String wNum;
    private String wName;
    private String drFloorNum;
    private String ftTypeName;
    private String number;
    private RequestQueue queue;
    private LinearLayout llout_hui;
    private TextView tv_type;
    public boolean select = false;
    /**
     * flag is static, so initUI resets it to 0 (grey) for each new screen. The anonymity toggle
     * reads flag, not select.
     */
    public static int flag;
    /**
     * Holds "1" while the toggle is grey and "0" while it is highlighted; it is sent as
     * frAnonymity.
     */
    private String frAnonymity = "1";
    private String uname;
    private Context context;


    @Override
    public void initUI() {
        setContentView(R.layout.activity_evaluations);
        context = this;
        // The stored number and name are sent as frNum and frName. If a key was never saved,
        // whatever SpUtils returns for it is posted as-is.
        number = SpUtils.getSp(this, "number");
        uname = SpUtils.getSp(context,"name");
        Intent intent = getIntent();
        // Each of these extras is only forwarded into the POST; an extra the caller did not put in
        // comes back as null.
        drName = intent.getStringExtra("drName");
        ftName = intent.getStringExtra("ftName");
        ftNum = intent.getStringExtra("ftNum");
        ftSort = intent.getStringExtra("ftSort");
        wNum = intent.getStringExtra("wNum");
        wName = intent.getStringExtra("wName");
        drFloorNum = intent.getStringExtra("drFloorNum");
        ftTypeName = intent.getStringExtra("ftTypeName");
        // One request queue per screen; it is created here and stopped in onDestroy, so submits
        // made from this screen run on it.
        queue = NoHttp.newRequestQueue();
        flag = 0;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            // Stops the queue created in initUI once the screen is destroyed.
            queue.stop();
        }
    }

    @Override
    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        ratingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
        ratingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
        llout_hui = (LinearLayout) findViewById(R.id.llout_hui);
        tv_type = (TextView) findViewById(R.id.tv_type);
        hotle_message_reason = (EditText) findViewById(R.id.hotle_message_reason);
        common_btn = (Button) findViewById(R.id.common_btn);
        clickStar();
    }

    private void clickStar() {
        //口味的星星评论
        ratingBar1.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {

            @Override
            public void onRatingChange(float ratingCout) {
                // The float rating is truncated, not rounded: 3.5 stars becomes 3, and 0.5 becomes
                // 0, which counts as unrated.
                taste = (int) ratingCout;
                Log.i("味道", taste + "");

            }
        });
        //分量的星星评论
        ratingBar2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {

            @Override
            public void onRatingChange(float ratingCout) {
                weight = (int) ratingCout;
                Log.i("份量", weight + "");
            }
        });
        //价格的星星评论
        ratingBar3.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {

            @Override
            public void onRatingChange(float ratingCout) {
                price = (int) ratingCout;
                Log.i("价格", price + "");

            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitle() {
        title_text.setText("评价");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        llout_hui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag alternates between 0 and 1 on each tap, and frAnonymity, the colours and
                // select follow it together. Starting from 0, the first tap gives blue, "0" and
                // true; the second gives grey, "1" and false.
                if (flag == 0) {
                    llout_hui.setBackgroundResource(R.drawable.shape_blue_big);
                    tv_type.setTextColor(Color.parseColor("#FFFFFF"));
                    select = true;
                    frAnonymity = "0";
                    Log.i("状态", select + "");
                    flag = 1;
                } else {
                    llout_hui.setBackgroundResource(R.drawable.shape_hui_big);
                    tv_type.setTextColor(Color.parseColor("#6A6A6A"));
                    select = false;
                    frAnonymity = "1";
                    Log.i("状态", select + "");
                    flag = 0;
                }
            }
        });

        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiaoMethod();

            }
        });
    }

    protected void tijiaoMethod() {
        String remark = hotle_message_reason.getText().toString().trim();
        // A blank remark (trim leaves only spaces as empty) or any score still at 0 shows a prompt
        // and sends nothing.
        if (TextUtils.isEmpty(remark) || taste == 0 || weight == 0 || price == 0) {
            ToastUtils.toast(context, "请完善点评信息");
        } else {
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.FOODREVIEWS_SUBMISSION, RequestMethod.POST);
            request.add("frNum", number);
            request.add("frName", uname);
            request.add("drName", drName);
            request.add("ftName", ftName);
            request.add("ftNum", ftNum);
            request.add("ftSort", ftSort);
            request.add("wNum", wNum);
            request.add("wName", wName);
            request.add("drFloorNum", drFloorNum);
            request.add("ftTypeName", ftTypeName);
            request.add("frTaste", taste);
            // The portion score goes out under the key frDeal; the server's field names differ
            // from the local variable names.
            request.add("frDeal", weight);
            request.add("frPrice", price);
            request.add("frRemark", remark);
            request.add("frAnonymity", frAnonymity);
            Log.i("frAnonymity", frAnonymity);
            Log.i("uname", uname);
            // The value 1 is the request's what code, which the callbacks receive; none of them
            // use it.
            queue.add(1, request, new OnResponseListener<JSONObject>() {

                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<JSONObject> response) {
                    String result = response.get().toString();
                    // Success is judged by a substring search over the whole JSON text, so "0000"
                    // anywhere in the body counts, not only in a status field.
                    if (result.contains("0000")) {
                        ToastUtils.toast(context, "保存成功");
                        // Finishing only on success means a "保存失败" response leaves the entered
                        // ratings and remark in place for another try.
                        finish();
                    } else {
                        ToastUtils.toast(context, "保存失败");
                    }
                }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Network-level failures only show a toast; the form stays as it was.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
                public void onFinish(int what) {

                }
            });
        }
    }


}
