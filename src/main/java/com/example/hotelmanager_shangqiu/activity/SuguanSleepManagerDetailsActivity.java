/*
 * Shows the return-to-dorm check results for one building at one check time. initUI takes
 * build_id, check_time and the display name loyu from the intent, and initView puts the name and
 * time on screen. initData posts build_id and check_time and parses the reply with Gson into
 * suguanSleepDetails. That object fills a circular chart with the normal ratio as a percentage and
 * four count labels. When its list is nonempty, it also fills a ListView of students who have not
 * returned, through MyAdapter. The adapter reads suguanSleepDetails directly, so that field must
 * be set before the adapter is attached.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.SuguanSleepDetails;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.CircularStatisticsViewThree;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * 宿管-归寝查询详情
 */
public class SuguanSleepManagerDetailsActivity extends BaseActivity {

    private Context context;
    private RequestQueue queue;
    private LinearLayout title_back;

    private TextView tv_louyu;
    private TextView tv_class_time;
    private CircularStatisticsViewThree circu_guiqin;
    private TextView tv_classperson_allcount;
    private TextView tv_error_count;
    private TextView tv_wei_percount;
    private TextView tv_late_count;
    private ListView elsetion_list;
    private TextView title_text;
    private String build_id;
    private String check_time;
    /**
     * Holds the parsed reply; it is written in onSucceed and read by MyAdapter on every getCount
     * and getView call.
     */
    private SuguanSleepDetails suguanSleepDetails;
    /**
     * Building display name from the intent; it is shown on screen but not sent with the request.
     */
    private String loyu;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_suguan_details);
        context = this;

        Intent intent = getIntent();
        build_id = intent.getStringExtra("build_id");
        check_time = intent.getStringExtra("check_time");
        loyu = intent.getStringExtra("loyu");
        // Each screen gets its own queue, which is stopped in onDestroy.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        circu_guiqin = (CircularStatisticsViewThree) findViewById(R.id.circu_guiqin);

        tv_louyu = (TextView) findViewById(R.id.tv_louyu);
        tv_class_time = (TextView) findViewById(R.id.tv_class_time);
        // These two labels are filled from the intent before any network reply, so they show even
        // if the request fails.
        tv_louyu.setText(loyu);
        tv_class_time.setText(check_time);

        tv_classperson_allcount = (TextView) findViewById(R.id.tv_classperson_allcount);
        tv_error_count = (TextView) findViewById(R.id.tv_error_count);
        tv_wei_percount = (TextView) findViewById(R.id.tv_wei_percount);
        tv_late_count = (TextView) findViewById(R.id.tv_late_count);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
    }

    @Override
    public void initTitle() {
        // Needs title_text and title_back bound by initView first.
        title_text.setText("归寝查询");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Request<String> request = NoHttp.createStringRequest(Urls.SUGUAN_LY_DETAILS, RequestMethod.POST);
        // The connect timeout is 30000 ms, that is 30 seconds.
        request.setConnectTimeout(30000);
        request.add("build_id", build_id);
        request.add("check_time", check_time);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // A loading dialog opens when the request starts; each of the three later
                // callbacks dismisses it.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed", response.get());
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // Gson returns null for an empty body, and the check below skips all updates in
                // that case.
                suguanSleepDetails = gson.fromJson(response.get(), SuguanSleepDetails.class);
                if (suguanSleepDetails != null) {
                    Float normal_scale = suguanSleepDetails.data.normal_scale;
                    // The scale is a fraction, so 0.85 becomes 85 for the chart; exactly 0 is
                    // passed as 0 directly.
                    if (normal_scale == 0) {
                        circu_guiqin.setPercentage(0);
                    } else {
                        circu_guiqin.setPercentage(normal_scale * 100);
                    }
                    tv_classperson_allcount.setText(suguanSleepDetails.data.stu_count);
                    tv_error_count.setText(suguanSleepDetails.data.warning_num);
                    tv_wei_percount.setText(suguanSleepDetails.data.no_back);
                    tv_late_count.setText(suguanSleepDetails.data.late_back);

                    // An adapter is made only when there is at least one row; with an empty list
                    // none is set, so the ListView stays blank.
                    if (suguanSleepDetails.data.no_back_list.size() > 0) {
                        elsetion_list.setAdapter(new MyAdapter());
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                // On a network failure, the dialog closes and a toast is shown; the labels keep
                // their previous text.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * Each row is one entry of suguanSleepDetails.data.no_back_list. Because getView reads that
     * list by position, the row count and the row contents come from the same list.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return suguanSleepDetails.data.no_back_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the list entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and bound only when no recycled view is passed in. Otherwise
            // the ViewHolder saved in the tag is reused, which skips the findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_nohome_stucount, null);

                //学生图片
                holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                //学生名称
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                //滞留状态
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                //学生学号
                holder.tv_counts = (TextView) convertView.findViewById(R.id.tv_counts);

                //滞留时间
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every shown field is set on each call, because a recycled row still holds the
            // previous student's values.
            SuguanSleepDetails.NoBackList noBackList = suguanSleepDetails.data.no_back_list.get(position);
            holder.tv_name.setText(noBackList.s_name);
            holder.tv_counts.setText(noBackList.stu_no);
            holder.tv_time.setText(noBackList.pass_time);
            // Glide loads the student photo from img_url into the row's image view.
            Glide.with(context).load(noBackList.img_url).into(holder.iv_img);
            return convertView;
        }

        /**
         * Caches a row's views and is stored as that row's tag.
         */
        class ViewHolder {
            public ImageView iv_img;
            public TextView tv_name;
            public TextView tv_state;
            public TextView tv_counts;
            public TextView tv_time;
        }
    }
}
