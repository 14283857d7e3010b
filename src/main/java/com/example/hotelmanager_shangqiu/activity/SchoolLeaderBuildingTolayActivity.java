/*
 * Shows one day's bedtime-return statistics for the logged-in user: an overall return rate,
 * summary counts and a per-building table. The user id and today's date are sent in one POST, and
 * the JSON reply is parsed into warningDetails, which both the summary views and the adapter read.
 * The code needs BaseActivity to call initUI before initView, because views are looked up only
 * after the layout is set. It also needs initView to run before initData, because the request uses
 * the queue from initUI and the date from initView. onDestroy cancels and stops the queue so late
 * replies are dropped.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.SugWarningDetails;
import com.example.hotelmanager_shangqiu.util.SpUtils;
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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 楼宇归寝界面
 */
public class SchoolLeaderBuildingTolayActivity extends BaseActivity {

    /**
     * Set by each successful response and read later by MyAdapter, so the table always reflects
     * the most recent reply.
     */
    private SugWarningDetails warningDetails;
    private LinearLayout title_back;
    private TextView title_text;
    private TextView tv_yx;
    private TextView tv_error_toal_count;
    private TextView tv_nomal_count;
    private TextView tv_wei_count;
    private TextView tv_late_count;
    private ListView listview;
    private Context context;
    private RequestQueue queue;
    /**
     * Held as text in the yyyy-MM-dd pattern and used twice: as the check_time parameter and as
     * the date shown on screen.
     */
    private String currentTime;
    private CircularStatisticsViewThree circu_guiqin;
    private TextView tv_brush_time;

    @Override
    public void initUI() {
        // Must run before the findViewById calls in initView, which return null without the
        // layout.
        setContentView(R.layout.activity_sleep_remind);
        context=this;
        queue= NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        tv_yx = (TextView) findViewById(R.id.tv_yx);
        tv_brush_time = (TextView) findViewById(R.id.tv_brush_time);
        circu_guiqin = (CircularStatisticsViewThree) findViewById(R.id.circu_guiqin);
        tv_error_toal_count = (TextView) findViewById(R.id.tv_error_toal_count);
        tv_nomal_count = (TextView) findViewById(R.id.tv_nomal_count);
        tv_wei_count = (TextView) findViewById(R.id.tv_wei_count);
        tv_late_count = (TextView) findViewById(R.id.tv_late_count);
        listview = (ListView) findViewById(R.id.listview);

        //格式化当前的时间的格式
        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
        // Formatted once when the views are set up, so a screen left open past midnight still
        // sends and shows the earlier day.
        currentTime = formatYMD.format(new Date(System.currentTimeMillis()));

    }

    @Override
    public void initTitle() {
        title_text.setText("楼宇归寝");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

        // The id saved under USERID goes in the user_id form field.
        String studentId = SpUtils.getSp(context, "USERID");
        Request<String> request = NoHttp.createStringRequest(Urls.SUG_WARNING,RequestMethod.POST);
        request.add("user_id",studentId);
        request.add("check_time",currentTime);
        // LoadDialog is opened in onStart and closed from each later callback, so it is dismissed
        // on success, on failure and again in onFinish.
        queue.add(1,request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Log.i("onSucceed",response.get());
                Gson gson=new Gson();
                warningDetails = gson.fromJson(response.get(), SugWarningDetails.class);
                if(warningDetails!=null){
                    // tolay_rate arrives as a string holding a fraction and is scaled to a
                    // percentage, so "0.85" becomes 85; zero is passed through as 0.
                    float tolayRate = Float.parseFloat(warningDetails.data.tolay_rate);
                    if(tolayRate==0.0f){
                        circu_guiqin.setPercentage(0.0f);
                    }else{
                        circu_guiqin.setPercentage(tolayRate*100);
                    }

                    tv_yx.setText(warningDetails.data.user_name);
                    tv_brush_time.setText(currentTime);
                    // The count fields are passed straight to setText, so each shows exactly the
                    // text the server sent.
                    tv_error_toal_count.setText(warningDetails.data.warningBack_num);
                    tv_nomal_count.setText(warningDetails.data.allStudent_num);
                    tv_wei_count.setText(warningDetails.data.noBack_num);
                    tv_late_count.setText(warningDetails.data.lateBack_num);

                    // The adapter is attached only when the building list has entries; an empty
                    // list leaves the ListView without a new adapter.
                    if(warningDetails.data.build_list.size()>0){
                        //设置ListView的适配器
                        listview.setAdapter(new MyAdapter());
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets this run even if the queue was never created.
        if (queue != null) {
            queue.cancelAll();
            queue.stop();
        }
    }

    /**
     * Rows come from warningDetails.data.build_list, which is read on each call rather than
     * copied, so the adapter must only exist once warningDetails has been set.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return warningDetails.data.build_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row object, so callers must look rows up
            // in build_list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its views looked up once; recycled rows get their holder
            // back from the tag.
            if(convertView==null){
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_warning_faculty, null);
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                holder.tv_classperson_count = (TextView) convertView.findViewById(R.id.tv_classperson_count);
                holder.tv_wei_percount = (TextView) convertView.findViewById(R.id.tv_wei_percount);
                holder.tv_late_count = (TextView) convertView.findViewById(R.id.tv_late_count);
                holder.tv_error_count = (TextView) convertView.findViewById(R.id.tv_error_count);
                holder.tv_moring_count = (TextView) convertView.findViewById(R.id.tv_moring_count);
                holder.tv_class_count = (TextView) convertView.findViewById(R.id.tv_class_count);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // Each building row fills its name, headcount, and the not-returned, late, warning and
            // early-out counts for the day.
            SugWarningDetails.Data.BuildList list = warningDetails.data.build_list.get(position);
            holder.tv_class.setText(list.dim_name);
            holder.tv_classperson_count.setText(list.headcount);
            holder.tv_wei_percount.setText(list.day_noback_count);
            holder.tv_late_count.setText(list.day_lateback_count);
            holder.tv_error_count.setText(list.day_warning_count);
            holder.tv_moring_count.setText(list.day_earlyout_count);
            return convertView;
        }

        class ViewHolder{
            public TextView tv_class;
            public TextView tv_classperson_count;
            public TextView tv_wei_percount;
            public TextView tv_late_count;
            public TextView tv_error_count;
            public TextView tv_moring_count;
            public TextView tv_class_count;
        }
    }

}
