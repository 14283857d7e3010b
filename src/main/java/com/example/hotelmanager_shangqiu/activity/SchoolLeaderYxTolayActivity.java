/*
 * Shows a school leader's dorm-return statistics for one date, and lets the user switch to an
 * earlier date. The default date is the day before today. initData posts the user id and
 * currentTime to Urls.LEADER_YX and parses the JSON into warningDetails. It then fills the
 * circular rate view and the count labels, and hands the per-building list to MyAdapter. A date
 * confirmed in the picker is checked against strDate, today's date. Only earlier dates replace
 * currentTime and trigger initData again, so currentTime, strDate and warningDetails are the state
 * shared by the request, the picker and the adapter.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.SugWarningDetails;
import com.example.hotelmanager_shangqiu.util.DateUtils;
import com.example.hotelmanager_shangqiu.util.SpUtils;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description：校领导楼宇归寝查询
 */
public class SchoolLeaderYxTolayActivity extends BaseActivity {
    private LinearLayout title_back;
    private TextView title_text;

    private LinearLayout ll_time;//时间选择器
    private AlertDialog dateDialog;
    private CircularStatisticsViewThree circu_guiqin;
    private Context context;
    /**
     * Created in initUI and stopped in onDestroy; every request on this screen goes through it.
     */
    private RequestQueue queue;
    private TextView tv_star_class;
    private TextView tv_class_time;
    private TextView tv_error_count;
    private TextView tv_classperson_count;
    private TextView tv_wei_percount;
    private TextView tv_late_count;
    /**
     * Last parsed response, replaced on each successful request; MyAdapter reads it directly for
     * row count and row contents.
     */
    private SugWarningDetails warningDetails;
    private ListView elsetion_list;
    /**
     * Date sent as check_time and shown in tv_class_time, always in yyyy-MM-dd without trailing
     * spaces.
     */
    private String currentTime;
    /**
     * Today's date as yyyy-MM-dd, used as the exclusive upper bound for dates chosen in the
     * picker.
     */
    private String strDate;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_leader_tolay);
        context = this;
        // Each activity instance gets its own queue, which onDestroy stops.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in initUI for this instance.
        queue.stop();
    }


    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        // 圆形进度条
        circu_guiqin = (CircularStatisticsViewThree) findViewById(R.id.circu_guiqin);
        //名字
        tv_star_class = (TextView) findViewById(R.id.tv_star_class);
        //时间
        tv_class_time = (TextView) findViewById(R.id.tv_class_time);
        //总违规
        tv_error_count = (TextView) findViewById(R.id.tv_error_count);
        //总人数
        tv_classperson_count = (TextView) findViewById(R.id.tv_classperson_count);
        //未归寝
        tv_wei_percount = (TextView) findViewById(R.id.tv_wei_percount);
        //晚归
        tv_late_count = (TextView) findViewById(R.id.tv_late_count);
        //各楼宇情况
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        // 获取当前时间的前一天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // This uses the same yyyy-MM-dd pattern as strDate, so the two strings can be compared
        // with compareTo.
        currentTime = format.format(DateUtils.getQianDay(new Date(System.currentTimeMillis())));
    }

    @Override
    public void initTitle() {
        title_text.setText("院系归寝");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // strDate must be set before any picker date is confirmed, since the OK handler compares
        // it with the picked date.
        getCurrentDate();
    }

    /**
     * Both strDate and currentTime use a fixed-width, zero-padded pattern, so string order matches
     * date order; for example month "09" sorts before "10".
     */
    private void getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        strDate = format.format(date);
    }

    @Override
    public void initData() {
        //获取用户信息
        String userId = SpUtils.getSp(context, "USERID");

        // The what value 1 passed to queue.add identifies this request in the callbacks.
        Request<String> request = NoHttp.createStringRequest(Urls.LEADER_YX, RequestMethod.POST);

        //设置参数
        request.add("user_id", userId);
        // currentTime must already be set, by initView or by an accepted picker date, before this
        // request is built.
        request.add("check_time",currentTime);
        // onStart shows the loading dialog. onSucceed or onFailed runs next, and each dismisses
        // it, and onFinish dismisses it once more.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                String data = response.get();
                // A null body leaves all views and warningDetails unchanged.
                if (data != null) {
                    Gson gson = new Gson();
                    warningDetails = gson.fromJson(data, SugWarningDetails.class);
                    if (warningDetails != null) {
                        String tolay_rate = warningDetails.data.tolay_rate; //归寝率
                        // The rate arrives as a fraction string and is scaled to a percentage; for
                        // example "0.85" parses to 0.85 and sets about 85.
                        float parseFloat = Float.parseFloat(tolay_rate);
                        // A rate of 0 sets 0; any other value is multiplied by 100.
                        if (parseFloat == 0) {
                            circu_guiqin.setPercentage(0);
                        } else {
                            circu_guiqin.setPercentage(parseFloat * 100);
                        }

                        tv_star_class.setText(warningDetails.data.user_name);
                        // Shows the date this request was made for, read from currentTime when the
                        // response arrives.
                        tv_class_time.setText(currentTime);
                        tv_error_count.setText(warningDetails.data.warningBack_num);
                        tv_classperson_count.setText(warningDetails.data.allStudent_num);
                        tv_wei_percount.setText(warningDetails.data.noBack_num);
                        tv_late_count.setText(warningDetails.data.lateBack_num);

                        // The adapter is set only when the list has rows; an empty list clears
                        // the rows. MyAdapter reads warningDetails on each call, so it shows the
                        // latest response.
                        if (warningDetails.data.build_list.size() > 0) {
                            elsetion_list.setAdapter(new MyAdapter());
                        } else {
                            elsetion_list.setAdapter(null);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On a network failure the toast is shown and the earlier views are left as they
                // were.
                ToastUtils.toast(context, "联网失败");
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
        // The date row opens the picker; a valid choice there ends up calling initData again.
        ll_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getBrushtime();
            }
        });
    }

    /**
     * Builds the picker dialog like the other date screens, but its OK handler checks the date and
     * refetches the data instead of only storing it.
     */
    protected void getBrushtime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.work_datepicker_layout,
                null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        final LinearLayout ok_ll = (LinearLayout) view.findViewById(R.id.ll_ok);
        final LinearLayout no_ll = (LinearLayout) view.findViewById(R.id.ll_no);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        ok_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                // Two trailing spaces are appended here. The trim below removes them before the
                // comparison with strDate.
                sb.append("  ");

                // The dialog closes before the check, so a refused date also closes it and the
                // user must open the picker again.
                dateDialog.cancel();
                String picked = sb.toString().trim();
                // Today and later dates are refused; an earlier picked date sends a new request.
                if (strDate.compareTo(picked) <= 0) {
                    ToastUtils.toast(context, "不能选择当天时间,请选择前一天时间");
                } else {
                    // The label gets the untrimmed text with trailing spaces, and currentTime gets
                    // the trimmed form that the request sends.
                    tv_class_time.setText(sb);
                    currentTime = picked;
                    //发起请求
                    initData();
                }
            }
        });
        no_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dateDialog.dismiss();
            }
        });
        // The dialog is assigned before show(), so the OK and cancel handlers can refer to it.
        dateDialog = builder.create();
        dateDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels; // 屏幕宽度（像素）
        int height = dm.heightPixels; // 屏幕高度（像素）
        WindowManager.LayoutParams attributes = dateDialog.getWindow()
                .getAttributes();
        // Same sizing as the other date dialogs: 0.66 of screen width and 0.55 of height,
        // truncated to int.
        attributes.width = (int) (width * 0.66);
        attributes.height = (int) (height * 0.55);
        dateDialog.setCanceledOnTouchOutside(true);
        dateDialog.getWindow().setAttributes(attributes);
        // The inflated picker layout replaces the dialog's content; the builder was given none.
        dateDialog.setContentView(view);

    }


    /**
     * One row per entry in warningDetails.data.build_list; the adapter holds no copy of the list,
     * so it always reads the current response.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return warningDetails.data.build_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the list element; row data is read from
            // warningDetails in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is passed in; recycled rows reuse
            // the ViewHolder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_warning_faculty, null);
                //楼宇
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                //总人数
                holder.tv_classperson_count = (TextView) convertView.findViewById(R.id.tv_classperson_count);
                //未归寝
                holder.tv_wei_percount = (TextView) convertView.findViewById(R.id.tv_wei_percount);
                //晚归
                holder.tv_late_count = (TextView) convertView.findViewById(R.id.tv_late_count);
                //违规运动
                holder.tv_error_count = (TextView) convertView.findViewById(R.id.tv_error_count);
                //早出
                holder.tv_moring_count = (TextView) convertView.findViewById(R.id.tv_moring_count);
                //未上课
                holder.tv_class_count = (TextView) convertView.findViewById(R.id.tv_class_count);
                //总违规
                holder.tv_allerror = (TextView) convertView.findViewById(R.id.tv_allerror);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Positions come from getCount, so for a non-empty list get(position) stays in range.
            if (warningDetails.data.build_list.size() != 0){
                SugWarningDetails.Data.BuildList buildList = warningDetails.data.build_list.get(position);
                holder.tv_class.setText(buildList.dim_name);    //院系班级名称
                holder.tv_classperson_count.setText(buildList.headcount); //总人数
                holder.tv_wei_percount.setText(buildList.day_noback_count);    //未归寝人员数
                holder.tv_late_count.setText(buildList.day_lateback_count); //晚归
                holder.tv_error_count.setText(buildList.day_warning_count); //违规人员数
                holder.tv_moring_count.setText(buildList.day_earlyout_count);//早出
                // This field gets a fixed label text, not a count from the response.
                holder.tv_allerror.setText("总违规：");      //总违规

            }
            return convertView;
        }

        /**
         * Caches the views looked up once per inflated row, so recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView tv_class; //班级名称
            public TextView tv_classperson_count; //总人数
            public TextView tv_wei_percount;// 未归寝人数
            public TextView tv_late_count;// 晚归
            public TextView tv_error_count;//违规运动
            public TextView tv_moring_count;// 早出
            public TextView tv_class_count;
            public TextView tv_allerror;
        }
    }
}
