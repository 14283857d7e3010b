/*
 * Shows return statistics for one group chosen by the gradeId and time extras, and lets the user
 * open a single student or the not-returned list. initData posts id and time to
 * Urls.SINGLE_CLASS_INFO and parses a ClassGuiInfo. It then fills the count labels and the
 * circular chart and binds MyAdapter over the parsed studentList. Row taps open
 * SleepingDealActivity with that student's record fields, and the error panel opens
 * FacultyErrorListActivity with the same gradeId and time. classGuiInfo and studentList stay null
 * until the first successful response, and the panel handler checks classGuiInfo before use.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.ClassGuiInfo;
import com.example.hotelmanager_shangqiu.info.YuanxiDetailsBean;
import com.example.hotelmanager_shangqiu.util.DateUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.CircularStatisticsView2;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClassCountDetailsActivity extends Activity {

    private TextView title_text;
    private ImageView firstpage_menu;
    private RequestQueue queue;
    private Context context;
    private YuanxiDetailsBean detailsBean;
    private TextView tv_class;
    private CircularStatisticsView2 circu_guiqin;
    private LinearLayout llout_error_per;//未归寝名单
    private ListView elsetion_list;
    private String yuanxitime;
    private String gradeId;
    private String gradeName;
    /**
     * Null until the first load succeeds; the error panel tests it before reading dataNum.
     */
    private ClassGuiInfo classGuiInfo;
    /**
     * Shared by MyAdapter and the item click handler, so a row position indexes the same list in
     * both.
     */
    private List<ClassGuiInfo.Studentlist> studentList;
    private TextView tv_classperson_count;
    private TextView tv_late_count;
    private TextView tv_wei_percount;
    private TextView tv_error_count;
    private TextView tv_class_time;
    private TextView tv_star_class;
    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_class_count_detail);
        context = this;
        // Extras are read before initView because initView writes gradeName and yuanxitime into
        // its labels.
        Intent intent = getIntent();
        yuanxitime = intent.getStringExtra("time");
        gradeId = intent.getStringExtra("gradeId");
        gradeName = intent.getStringExtra("gradeName");
        Log.i("班级time----", yuanxitime);
        Log.i("班级id----", gradeId);
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // The pending load is cancelled and the queue stopped before the activity's own teardown
        // runs.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        tv_star_class = (TextView) findViewById(R.id.tv_star_class);
        // gradeName appears in both tv_star_class and tv_class.
        tv_star_class.setText(gradeName);
        tv_class_time = (TextView) findViewById(R.id.tv_class_time);
        tv_class_time.setText(yuanxitime);
        llout_error_per = (LinearLayout) findViewById(R.id.llout_error_per);
        tv_error_count = (TextView) findViewById(R.id.tv_error_count);
        circu_guiqin = (CircularStatisticsView2) findViewById(R.id.circu_guiqin);
        tv_class = (TextView) findViewById(R.id.tv_class);
        tv_class.setText(gradeName);
        tv_classperson_count = (TextView) findViewById(R.id.tv_classperson_count);//班级人数统计
        tv_wei_percount = (TextView) findViewById(R.id.tv_wei_percount);
        tv_late_count = (TextView) findViewById(R.id.tv_late_count);
    }

    private void initTitle() {
        title_text.setText("班级归寝查询");
        // The back drawable replaces the menu icon, and the title_back container handles the tap.
        firstpage_menu.setImageResource(R.drawable.back);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.title_back);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        String singleClassInfo = Urls.SINGLE_CLASS_INFO;
        Log.i("班级信息url", singleClassInfo);
        Request<String> stringRequest = NoHttp.createStringRequest(singleClassInfo, RequestMethod.POST);
        // Same id and time the launching screen passed; the error panel forwards them unchanged.
        stringRequest.add("id", gradeId);
        stringRequest.add("time", yuanxitime);
        queue.add(1, stringRequest, new OnResponseListener<String>() {

            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Log.i("班级信息onSucceed", response.get());
                Gson gson = new Gson();
                classGuiInfo = gson.fromJson(response.get(), ClassGuiInfo.class);
                // nobackNum fills the error count and also decides whether the error panel opens.
                tv_error_count.setText(classGuiInfo.dataNum.nobackNum + "");
                float leave = classGuiInfo.dataNum.leave;
                float total = classGuiInfo.dataNum.total;
                int lateCount = classGuiInfo.dataNum.nightNum;
                int notReturnCount = classGuiInfo.dataNum.notReturnNum;
                DecimalFormat df = new DecimalFormat("######0.00");
                // Share of students counted neither as not returned nor as late. For example,
                // total 40 with notReturnNum 3 and nightNum 1 gives 1 - 4/40 = 0.9.
                double percentage = 1.0 - ((double) (notReturnCount + lateCount)) / ((double) total);
                // Rounded to two decimals by the format string before scaling, so the chart gets
                // whole percents: 0.9 becomes 90, and 29 of 30 (0.9667) becomes "0.97" and then
                // about 97.
                percentage = (Double.valueOf(df.format(percentage))) * 100;
                // leave is used only here: when total equals leave, the chart shows 0 instead of
                // the computed value.
                if (total - leave == 0) {
                    circu_guiqin.setPercentage(0f);
                } else {
                    circu_guiqin.setPercentage((float) percentage);
                }
                // total is parsed as a float, so it is cast to int for display; 40.0 shows as 40.
                tv_classperson_count.setText(((int) classGuiInfo.dataNum.total) + "");
                tv_wei_percount.setText(classGuiInfo.dataNum.notReturnNum + "");
                tv_late_count.setText(classGuiInfo.dataNum.nightNum + "");
                studentList = classGuiInfo.studentList;
                // A new adapter is built for each load and reads studentList directly.
                MyAdapter myAdapter = new MyAdapter();
                elsetion_list.setAdapter(myAdapter);
            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {

            }

            @Override
            public void onFinish(int i) {

            }
        });
    }

    private void initListener() {
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ClassGuiInfo.Studentlist item = studentList.get(position);
                String s_id = item.s_id;
                String studentId = item.studentId;
                String passType = item.passType;
                String passTime = item.passTime;
                String recordId = item.recordId;
                // A record without passTime gets a yyyy-MM-dd date that DateUtils.getQianDay
                // derives from the current time, so SleepingDealActivity always receives a date
                // string.
                if (passTime == null) {
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date qianDay = DateUtils.getQianDay(date);
                    passTime = sdf.format(qianDay);
                }
                Intent intent = new Intent();
                intent.putExtra("xuehao", s_id);
                intent.putExtra("typeName", passType);
                intent.putExtra("passTime", passTime);
                intent.putExtra("studentId", studentId);
                intent.putExtra("recordId", recordId);
                // All five extras come from the tapped record.
                intent.setClass(context, SleepingDealActivity.class);
                startActivity(intent);
            }
        });

        llout_error_per.setOnClickListener(new View.OnClickListener() {
            //未归寝按钮
            @Override
            public void onClick(View view) {
                // Opens the list only after data has loaded and nobackNum is nonzero.
                if (classGuiInfo != null && classGuiInfo.dataNum.nobackNum != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("Id", gradeId);
                    intent.putExtra("time", yuanxitime);
                    intent.setClass(context, FacultyErrorListActivity.class);
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * Reads the activity's studentList field on every call, so that field must be set before the
     * adapter is attached.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return studentList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the record; handlers in this activity use
            // studentList.get instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Reuses the holder cached in convertView's tag when recycling; otherwise it inflates
            // the row and caches its five views.
            ClassCountDetailsActivity.MyAdapter.ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_nohome_stucount, null);
                holder.iv_img = (RoundImageView) convertView.findViewById(R.id.iv_img);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                holder.tv_counts = (TextView) convertView.findViewById(R.id.tv_counts);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ClassCountDetailsActivity.MyAdapter.ViewHolder) convertView.getTag();
            }
            ClassGuiInfo.Studentlist studentlist = studentList.get(i);
            // The name and breakMark combine as name(mark); "A" and "B" show as "A(B)".
            holder.tv_name.setText(studentlist.studentName + "(" + studentlist.breakMark + ")");
            holder.tv_counts.setText(studentlist.s_id);
            holder.tv_state.setText(studentlist.passType);
            // isEmpty is true for both null and "", so either shows the placeholder text.
            if (TextUtils.isEmpty(studentlist.passTime)) {
                holder.tv_time.setText("暂无时间");
            } else {
                holder.tv_time.setText(studentlist.passTime);
            }

            String imgUrl = studentlist.imgUrl;
            // Glide loads into the recycled image view and replaces any earlier load still pending
            // for that view.
            Glide.with(context).load(imgUrl).into(holder.iv_img);
            return convertView;
        }

        /**
         * Tag object for one row, caching the avatar view and four labels.
         */
        class ViewHolder {
            public RoundImageView iv_img;
            public TextView tv_name;
            public TextView tv_state;
            public TextView tv_counts;
            public TextView tv_time;
        }
    }
}
