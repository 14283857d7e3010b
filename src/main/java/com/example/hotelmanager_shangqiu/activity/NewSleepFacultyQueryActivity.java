/*
 * Lets the user pick a past date and then opens a details screen for that date and the department
 * fetched for the saved user. onCreate creates a NoHttp queue. initData posts the stored USERID
 * and fills sdept_id and sdept_name from the JSON reply. The query button checks that a date was
 * picked, that it is before today and that a department id has arrived, then starts
 * FacultyQueryDetailsActivity with the extras yuanxi, yxName and time. The date is picked in a
 * dialog built by getBrushtime, and onDestroy cancels and stops the queue.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.YxInfoBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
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

/*院系查询*/
public class NewSleepFacultyQueryActivity extends Activity {
    private TextView title_text;
    private ImageView firstpage_menu;
    private Context context;
    private Button common_btn;
    private TextView seleep_query_faculty_tv;
    private TextView seleep_query_time_tv;
    /**
     * Created in onCreate before initData adds its request, and shut down in onDestroy.
     */
    private RequestQueue queue;
    private RelativeLayout seleep_query_time_ll;
    /**
     * Holds only the most recently built dialog; the OK and cancel handlers close whichever one
     * this points to when they run.
     */
    private AlertDialog dateDialog;
    private String strDate;
    /**
     * Null until the department request succeeds; the query button refuses to continue while it is
     * empty.
     */
    private String sdept_id;
    private String sdept_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newfaculty_query);
        context=this;
        // Must exist before initData runs, since initData adds its request to this queue.
        queue = NoHttp.newRequestQueue();
        //初始化控件
        initView();
        //初始化标题
        initTitle();
        //初始化数据
        initData();
        //初始化监听器
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Cancelling pending requests keeps onSucceed from writing into the views of a destroyed
        // activity; stop then ends the queue.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    private void initView() {
        title_text=(TextView) findViewById(R.id.title_text);
        firstpage_menu=(ImageView) findViewById(R.id.firstpage_menu);
        common_btn=(Button) findViewById(R.id.common_btn);
        common_btn.setText("查询");
        seleep_query_time_ll=(RelativeLayout) findViewById(R.id.seleep_query_time_ll);
        seleep_query_faculty_tv=(TextView) findViewById(R.id.seleep_query_faculty_tv);
        seleep_query_time_tv=(TextView) findViewById(R.id.seleep_query_time_tv);
        // strDate is today in yyyy-MM-dd, the same shape the date picker writes. The query button
        // compares the two to reject today and later dates.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        strDate = formatter.format(curDate);
    }
    private void initTitle() {
        title_text.setText("院系查询");
        firstpage_menu.setImageResource(R.drawable.back);

        LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        String user_id=SpUtils.getSp(context,"USERID");
        Request<String> request = NoHttp.createStringRequest(Urls.GET_MOREN_YX, RequestMethod.POST);
        request.add("user_id",user_id);
        // 2 is the request's what value, which NoHttp hands back to every callback as i; these
        // callbacks do not read it.
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Log.i("onSucceed院系",response.get());
                // If Gson returns null, for example for an empty body, sdept_id and sdept_name
                // stay null and the query button does not open the details.
                YxInfoBean bean = new Gson().fromJson(response.get(), YxInfoBean.class);
                if(bean!=null){
                    // Reads the nested data object of the reply; the department name is shown as
                    // soon as it arrives.
                    sdept_id=bean.data.sdept_id;
                    sdept_name = bean.data.sdept_name;
                    seleep_query_faculty_tv.setText(sdept_name);
                }
            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                // A failed request only shows a toast; sdept_id stays unset, so the query button
                // keeps refusing.
                ToastUtils.toast(context,"联网失败");
            }

            @Override
            public void onFinish(int i) {

            }
        });

    }

    private void initListener() {
        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim strips the two spaces the OK handler appends, leaving plain yyyy-MM-dd text
                // to compare with strDate.
                String dateTime=seleep_query_time_tv.getText().toString().trim();
                if(TextUtils.isEmpty(dateTime)){
                    ToastUtils.toast(context,"请选择时间");
                }else if(strDate.compareTo(dateTime)<=0){
                    ToastUtils.toast(context,"不能选择当天时间,请选择前一天时间");
                }else if(TextUtils.isEmpty(sdept_id)){
                    ToastUtils.toast(context,"获取院系失败");
                }else {
                    Intent intent=new Intent();
                    // The details screen receives the department id, its display name and the
                    // trimmed date under these keys.
                    intent.putExtra("yuanxi",sdept_id);
                    intent.putExtra("yxName",sdept_name);
                    intent.putExtra("time",dateTime);
                    intent.setClass(context,FacultyQueryDetailsActivity.class);
                    startActivity(intent);
                }
            }
        });
        seleep_query_time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBrushtime();
            }
        });
    }

    /**
     * Builds a new dialog on every tap and replaces dateDialog, which the OK and cancel handlers
     * close.
     */
    protected void getBrushtime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.work_datepicker_layout, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        final LinearLayout ll_ok = (LinearLayout) view.findViewById(R.id.ll_ok);
        final LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The picker opens on today; the null listener means the chosen date is read only when OK
        // is tapped.
        datePicker.init(   calendar.get(Calendar.YEAR),   calendar.get(Calendar.MONTH),   calendar.get(Calendar.DAY_OF_MONTH),       null  );
        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DatePicker months are 0-based, so 1 is added, and %02d pads month and day; month
                // index 2 and day 5 become "-03-05".
                StringBuffer sb= new StringBuffer().append(String.format("%d-%02d-%02d",datePicker.getYear(),
                        datePicker.getMonth() +1, datePicker.getDayOfMonth())).append("  ");
                seleep_query_time_tv.setText(sb);//显示获取到的时间
                // cancel and dismiss both close the dialog; the picked text stays in the label.
                dateDialog.cancel();

            }
        });
        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDialog.dismiss();
            }
        });
        dateDialog = builder.create();
        // The dialog is shown before its window attributes are changed and its content is set.
        dateDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = dateDialog.getWindow().getAttributes();
        // The window is sized from the screen; a 1080 by 1920 pixel screen gives 712 by 1056, the
        // int cast dropping the fractions.
        params.width = (int) (width * 0.66);
        params.height = (int) (height * 0.55);
        dateDialog.setCanceledOnTouchOutside(true);
        dateDialog.getWindow().setAttributes(params);
        // The builder was given no content, so the inflated picker layout is placed into the
        // dialog here, after show.
        dateDialog.setContentView(view);
    }
}
