/*
 * Shows one evaluation that has already been submitted: six star ratings plus the remark text and
 * date. initUI reads rrId from the launching intent, reads the user number from preferences and
 * creates the request queue. initData posts both values, maps the JSON reply into
 * DetailsofEvaluation and copies its fields onto the views. initData therefore depends on the
 * queue and values set in initUI and on the views found in initView. onDestroy cancels and stops
 * the queue when one was created.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.DetailsofEvaluation;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.RatingBar;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONObject;

/**
 * 功能：已评论详情
 */
public class DetailsHaveBeenEvaluatedActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title_text;
    private RequestQueue queue;
    /**
     * Identifies the evaluation to show; read from the intent extra "rrId" and sent unchanged.
     */
    private String rrId;
    /**
     * User number loaded from preferences under the key "number" and sent as userInfo.
     */
    private String number;
    private Context context;

    private RatingBar ratingBar1;
    private RatingBar ratingBar2;
    private RatingBar ratingBar3;
    private RatingBar ratingBar4;
    private RatingBar ratingBar5;
    private RatingBar ratingBar6;
    private DetailsofEvaluation detailsofEvaluation;
    private TextView tv_content;
    private TextView tv_time;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_evate_details);
        context = this;
        queue = NoHttp.newRequestQueue();
        // The caller must put the "rrId" extra; the request below sends whatever this returns.
        rrId = getIntent().getStringExtra("rrId");
        number = SpUtils.getSp(context, "number");
    }

    @Override
    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);

        // ratingBar1 to ratingBar6 receive, in order, safety and hygiene, dealing, taste, price,
        // service image and overall score.
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        ratingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
        ratingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
        ratingBar4 = (RatingBar) findViewById(R.id.ratingBar4);
        ratingBar5 = (RatingBar) findViewById(R.id.ratingBar5);
        ratingBar6 = (RatingBar) findViewById(R.id.ratingBar6);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_time = (TextView) findViewById(R.id.tv_time);

    }

    @Override
    public void initTitle() {
        title_text.setText("评价详情");
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

    @Override
    public void initData() {
        // A JSON-object request, because the reply is one evaluation rather than a list.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Urls.Details_Evaluation, RequestMethod.POST);
        request.add("userInfo", number);
        request.add("rrId", rrId);
        queue.add(1, request, new OnResponseListener<JSONObject>() {

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                Log.i("评价详情", response.get().toString());

                Gson gson = new Gson();
                // The JSONObject is turned back into text so Gson can map it onto
                // DetailsofEvaluation by field name.
                detailsofEvaluation = gson.fromJson(response.get().toString(), DetailsofEvaluation.class);
                // Each star bar takes the field of the same position in the list given above.
                ratingBar1.setStar(detailsofEvaluation.rrSafetyHealth);
                ratingBar2.setStar(detailsofEvaluation.rrDeal);
                ratingBar3.setStar(detailsofEvaluation.rrTaste);
                ratingBar4.setStar(detailsofEvaluation.rrPrice);
                ratingBar5.setStar(detailsofEvaluation.rrServiceImage);
                ratingBar6.setStar(detailsofEvaluation.rrComprehensiveEvaluation);
                tv_content.setText(detailsofEvaluation.rrRemark);
                // The date is shown exactly as the server sent it.
                tv_time.setText(detailsofEvaluation.rrDate);
            }

            @Override
            public void onStart(int what) {

            }

            // Failures are ignored: no message appears and the views keep their layout defaults.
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

    @Override
    protected void onDestroy() {
        // Skips cleanup when initUI never created the queue.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
        // Pending requests are cancelled before the framework tears down the activity.
        super.onDestroy();
    }

}
