/*
 * Shows one faculty's dorm-return figures for the logged-in user: totals, a ring percentage and a
 * per-grade list, with a date picker to reload them for another day. Start-up runs as a chain.
 * onCreate reads the stored user id, initData asks the server for that user's default faculty, and
 * only its success calls initGetworking, which loads the figures and creates the list adapter.
 * Picking a date in getBrushtime writes it to the time label, and getWorking reloads with it,
 * refreshing the same adapter through the shared gradeList field. The datetime field goes with
 * every drill-down to the error list and the grade screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.GuiErrorBean;
import com.example.hotelmanager_shangqiu.info.YuanxiDetailsBean;
import com.example.hotelmanager_shangqiu.info.YxInfoBean;
import com.example.hotelmanager_shangqiu.util.DateUtils;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.CircularStatisticsView2;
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
import java.util.List;

public class GuiReeorDetailsActivity extends Activity {
    /*title*/
    private TextView title_text;
    private ImageView firstpage_menu;
    //饼图
    private CircularStatisticsView2 circu_guiqin;
    //归宿异常总数
    private TextView tv_error_toal_count;
    //点击所有归宿异常
    private LinearLayout llout_error_per;
    //院系总人数
    private TextView tv_nomal_count;
    //未归寝人数
    private TextView tv_wei_count;
    //晚归人数
    private TextView tv_late_count;
    private Context context;
    //时间
    private TextView tv_brush_time;
    private LinearLayout llout_brush_time;
    //数据列表
    private ListView listview;
    /**
     * One request queue serves every call on this screen and is cancelled and stopped in
     * onDestroy.
     */
    private RequestQueue queue;
    private String yxId;
    private String yuanxitime;
    private String yuanxiId;
    /**
     * Grades from the last loaded response. The adapter rows and the row click both index this
     * same field, so replacing it and notifying the adapter keeps rows and clicks in step.
     */
    private List<YuanxiDetailsBean.Gradelist> gradeList;
    /**
     * Created only by the first successful load in initGetworking; reloads in getWorking only
     * notify it.
     */
    private MyAdapter adapter;
    private String userid;
    private String username;
    private TextView tv_admin;
    /**
     * Set from the default-faculty response in initData and sent as the id of every statistics
     * request; null until that response arrives.
     */
    private String facultyId,facultyName;
    /**
     * Dialog from the latest getBrushtime call; its button handlers read this field at click time.
     */
    private AlertDialog dialog;
    private YuanxiDetailsBean yuanxiBean;
    /**
     * The yyyy-MM-dd day passed to the drill-down screens: yesterday from initView, then whatever
     * getWorking reads back from the label.
     */
    private String datetime;
    private List<GuiErrorBean.Data> datalist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_faculty_details_count);
        context = this;
        /*管理员*/
        username = SpUtils.getSp(this,"name");
        userid = SpUtils.getSp(context,"USERID");
        queue = NoHttp.newRequestQueue();
        Log.i("归寝提醒userid---",userid);
        // initView has to run first because it binds the views used by initTitle, initListener and
        // initData's callback. It also shows the stored name in tv_admin until the faculty name
        // replaces it.
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and the queue stopped before the activity goes away, so
        // that their handlers are not left to update views of a finished screen.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    /**
     * Loads the faculty totals for facultyId without a time parameter and is only called from
     * initData's success handler, once facultyId is known. It fills the four counts, works out the
     * ring percentage and builds the adapter, so the list appears only after this request
     * succeeds.
     */
    private void initGetworking() {

        String url = Urls.ALL_CLASS_INFO;
        Request request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("id", facultyId);
        // Request code 333 only tags this call; none of the handlers below looks at it.
        queue.add(333, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                String result = response.get();
                Log.i("onSucceed院系统计", result);
                Gson gson = new Gson();
                yuanxiBean = gson.fromJson(result, YuanxiDetailsBean.class);
                gradeList = yuanxiBean.gradeList;
                //院系总人数
                float total = yuanxiBean.departDataNum.total;
                // The float total is cut to an int for display, so 200.0 shows as 200.
                int totalCount = (int) total;
                tv_nomal_count.setText("" + totalCount);
                tv_wei_count.setText(yuanxiBean.departDataNum.notReturnNum);
                tv_late_count.setText(yuanxiBean.departDataNum.nightNum);
                tv_error_toal_count.setText(yuanxiBean.departDataNum.nobackNum);
                //归寝人数百分比
                float leaveCount = yuanxiBean.departDataNum.leave;
                float nomalnum = yuanxiBean.departDataNum.normalNum;
                // Students on leave are left out of the base. With total 200, leave 20 and
                // normalNum 150, the ring shows 150 / 180 * 100, about 83.3. When everyone is on
                // leave the base is 0, so the ring is set to 0 instead of dividing.
                if (total - leaveCount == 0) {
                    circu_guiqin.setPercentage(0);
                } else {
                    circu_guiqin.setPercentage(nomalnum / (total - leaveCount) * 100);
                }
                // A fresh adapter over the current gradeList; later date reloads reuse it.
                adapter = new MyAdapter();
                listview.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                // onFinish also closes the loading dialog, so it goes away however the request
                // ends.
                LoadDialog.dismiss(context);
            }
        });
    }

    private void initView() {

        title_text = (TextView)findViewById(R.id.title_text);
        firstpage_menu = (ImageView)findViewById(R.id.firstpage_menu);
        circu_guiqin = (CircularStatisticsView2)findViewById(R.id.circu_guiqin);
        tv_error_toal_count = (TextView)findViewById(R.id.tv_error_toal_count);
        llout_error_per = (LinearLayout)findViewById(R.id.llout_error_per);
        listview = (ListView)findViewById(R.id.listview);

        /*管理员*/
        tv_admin = (TextView)findViewById(R.id.tv_admin);
        tv_admin.setText(username);
        llout_brush_time = (LinearLayout)findViewById(R.id.llout_brush_time);
        tv_brush_time = (TextView)findViewById(R.id.tv_brush_time);

        //定义日期的格式
        Date date = new Date();
        // Yesterday is the default day. Once trimmed, the picker writes the same yyyy-MM-dd form,
        // so the drill-downs get one format either way.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        //用当前的日期，减去一天（前一天）
        Date yesterdayDate= DateUtils.getQianDay(date);
        datetime = sdf.format(yesterdayDate);
        String yesterday = sdf.format(yesterdayDate);
        tv_brush_time.setText(yesterday);

        tv_nomal_count = (TextView)findViewById(R.id.tv_nomal_count);
        tv_wei_count = (TextView)findViewById(R.id.tv_wei_count);
        tv_late_count = (TextView)findViewById(R.id.tv_late_count);
    }

    private void initTitle() {
        title_text.setText("归寝提醒");
        firstpage_menu.setImageResource(R.drawable.back);
        LinearLayout lie_back = (LinearLayout)findViewById(R.id.title_back);
        lie_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Asks for the default faculty of the stored user id. On success it keeps the faculty id and
     * name, shows the name in place of the user name and starts initGetworking. A null result or
     * null bean shows nothing, and a failure only toasts, so no statistics load in those cases.
     */
    private void initData() {
        /*获取默认院系id*/
        String url = Urls.GET_MOREN_YX;
        Log.i("归寝提醒url", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("user_id", userid);
        queue.add(44, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                String result = response.get();
                Log.i("onSucceed归寝提醒---", result);
                if (result!=null) {
                    Gson gson = new Gson();
                    YxInfoBean yx = gson.fromJson(result,YxInfoBean.class);
                    if (yx!=null) {
                        facultyId = yx.data.sdept_id;
                        facultyName = yx.data.sdept_name;
                        tv_admin.setText(facultyName);
                        initGetworking();
                    }
                }
            }
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context,"联网失败");
            }
            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initListener() {
        llout_error_per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a count shown as exactly "0" blocks opening the error list. Any other label
                // text opens it with the current faculty id and day.
                String tv = tv_error_toal_count.getText().toString().trim();
                if (!"0".equals(tv) && tv!=null) {
                    Intent intent = new Intent();
                    intent.putExtra("Id",facultyId);
                    intent.putExtra("time",datetime);
                    intent.setClass(context, FacultyErrorListActivity.class);
                    startActivity(intent);
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //年级
                String gradeId = gradeList.get(position).gradeId;
                String gradeName = gradeList.get(position).gradeName;
                //跳转到班级信息
                Intent intent = new Intent();
                intent.setClass(context, ClassCountDetailsActivity.class);
                intent.putExtra("time",datetime);
                intent.putExtra("gradeId",gradeId);
                intent.putExtra("gradeName",gradeName);
                startActivity(intent);
            }
        });
        //刷新数据
        llout_brush_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBrushtime();
            }
        });

    }

    /**
     * Builds a new date-picker dialog each time the time row is tapped, starting at today's date.
     * Confirming writes the picked day to the time label and calls getWorking, which reads it back
     * from there. Cancelling only closes the dialog.
     */
    protected void getBrushtime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context,R.layout.work_datepicker_layout,null);
        final DatePicker datePicker = (DatePicker)view.findViewById(R.id.datePicker);
        LinearLayout ll_ok = (LinearLayout)view.findViewById(R.id.ll_ok);
        LinearLayout ll_no = (LinearLayout)view.findViewById(R.id.ll_no);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);

        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth is zero-based, hence the +1: month index 0 and day 7 become "-01-07"
                // after the year. The two trailing spaces are trimmed off again in getWorking.
                StringBuffer date = new StringBuffer();
                date.append(String.format("%d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()))
                        .append("  ");
                tv_brush_time.setText(date);
                dialog.cancel();
                /*刷新数据*/
                getWorking();
            }
        });

        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The click handlers above use this field, and it is assigned here before show() makes
        // them reachable.
        dialog = builder.create();
        // The window is resized after show(), and then the picker layout is set with
        // setContentView, because the builder was given no view.
        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int s_width = dm.widthPixels;
        int s_height = dm.heightPixels;

        android.view.WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.width = (int) (s_width * 0.66); //宽度为屏幕的66%
        lp.height = (int) (s_height * 0.55); //高度为屏幕的55%

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);
    }

    /**
     * Reloads the same statistics for facultyId with the day read from the label, under request
     * code 1. It repeats initGetworking's counts and percentage but only notifies an adapter that
     * already exists, so if the first load never succeeded the list still has no adapter.
     */
    protected void getWorking() {
        // The picked date is read back from the label into the datetime field, which the
        // drill-downs pass to other screens.
        datetime = tv_brush_time.getText().toString().trim();
        String url = Urls.ALL_CLASS_INFO;
        Log.i("院系统计点击时间刷新url", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("id", facultyId);
        request.add("time", datetime);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                String result = response.get();
                Gson gson = new Gson();
                yuanxiBean = gson.fromJson(result, YuanxiDetailsBean.class);
                // Replacing the shared field is enough for the adapter, which reads gradeList on
                // every call.
                gradeList = yuanxiBean.gradeList;
                //院系总人数
                float total = yuanxiBean.departDataNum.total;
                int totalCount = (int) total;
                tv_nomal_count.setText("" + totalCount);
                tv_wei_count.setText(yuanxiBean.departDataNum.notReturnNum);
                tv_late_count.setText(yuanxiBean.departDataNum.nightNum);
                tv_error_toal_count.setText(yuanxiBean.departDataNum.nobackNum);
                //归寝人数百分比
                float leaveCount = yuanxiBean.departDataNum.leave;
                float nomalnum = yuanxiBean.departDataNum.normalNum;
                if (total - leaveCount == 0) {
                    circu_guiqin.setPercentage(0);
                } else {
                    circu_guiqin.setPercentage(nomalnum / (total - leaveCount) * 100);
                }
                if (adapter!= null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * Rows come from the activity's gradeList, read live on each call. getCount reads its size,
     * and the adapter is only created after that list has been set.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return  gradeList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself, not the grade; the row click reads gradeList
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is only inflated and bound when no recycled view is given. Recycled rows carry
            // their ViewHolder as the tag, so the view lookups happen once per row view.
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_item_faculty, null);
                holder.tv_class=(TextView) convertView.findViewById(R.id.tv_class);
                holder.tv_classperson_count=(TextView) convertView.findViewById(R.id.tv_classperson_count);
                holder.tv_wei_percount=(TextView) convertView.findViewById(R.id.tv_wei_percount);
                holder.tv_late_count=(TextView) convertView.findViewById(R.id.tv_late_count);
                holder.tv_error_count=(TextView) convertView.findViewById(R.id.tv_error_count);
                holder.tv_moring_count=(TextView) convertView.findViewById(R.id.tv_moring_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each per-grade count goes to setText exactly as it comes from the bean.
            YuanxiDetailsBean.Gradelist gradelist = gradeList.get(position);
            holder.tv_class.setText(gradeList.get(position).gradeName);
            holder.tv_classperson_count.setText(gradelist.total);
            holder.tv_wei_percount.setText(gradelist.notReturnNum);
            holder.tv_late_count.setText(gradelist.nightNum);
            holder.tv_error_count.setText(gradelist.nobackNum);
            holder.tv_moring_count.setText(gradelist.earlyNum);
            return convertView;
        }

        class ViewHolder{
            public TextView tv_class;//名称
            public TextView tv_classperson_count;//总人数
            public TextView tv_wei_percount;//未归寝人数
            public TextView tv_late_count;//晚归人数
            public TextView tv_error_count;//归宿异常人数
            public TextView tv_moring_count;
        }
    }
}
