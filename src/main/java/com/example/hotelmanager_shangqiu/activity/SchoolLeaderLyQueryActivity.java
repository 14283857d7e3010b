/*
 * Lets the user pick a date in a dialog and, on confirm, opens SuguanSleepManagerDetailsActivity
 * with that date as the check_time extra. The time row opens the date picker, and its OK button
 * writes the formatted date into seleep_query_time_tv. The confirm button later reads that same
 * text view, so the label is the only place the chosen date is kept.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

import java.util.Calendar;

/**
 * 楼宇查询页面
 */
public class SchoolLeaderLyQueryActivity extends BaseActivity{
    private LinearLayout title_back;            //左边返回图标
    private TextView title_text;                //title文字
    private Context context;
    private RelativeLayout seleep_query_faculty_ll;  //宿舍楼栋
    private RelativeLayout seleep_query_time_ll; //查询时间
    private TextView seleep_query_faculty_tv;       //宿舍楼栋
    private TextView seleep_query_time_tv;          //查询时间
    /**
     * Holds the most recently built date picker dialog; each call to getBrushtime replaces it.
     */
    private AlertDialog dateDialog;
    private Button common_btn;                      //确定

    @Override
    public void initUI() {
        setContentView(R.layout.activity_louyu_query);
        // Kept so the anonymous listeners can build intents and dialogs without referring to the
        // outer class.
        context = this;
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        seleep_query_faculty_ll = (RelativeLayout) findViewById(R.id.seleep_query_faculty_ll);
        seleep_query_time_ll = (RelativeLayout) findViewById(R.id.seleep_query_time_ll);
        seleep_query_faculty_tv = (TextView)findViewById(R.id.seleep_query_faculty_tv);
        seleep_query_time_tv= (TextView) findViewById(R.id.seleep_query_time_tv);
        common_btn = (Button)findViewById(R.id.common_btn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitle() {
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
        // Tapping the time row builds and shows a new picker dialog each time.
        seleep_query_time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getBrushtime();
            }
        });

        //确定
        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen date is passed on as check_time, without the picker's trailing
                // spaces.
                Intent intent = new Intent();
                intent.setClass(context,SuguanSleepManagerDetailsActivity.class);
                intent.putExtra("check_time", seleep_query_time_tv.getText().toString().trim());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new date dialog on every call and keeps it in dateDialog, which both button handlers
     * close. The handlers can only run after show(), and by then dateDialog is assigned.
     */
    protected void getBrushtime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.work_datepicker_layout,
                null);
        final DatePicker datePicker =(DatePicker)view.findViewById(R.id.datePicker);
        final LinearLayout ok_ll = (LinearLayout) view.findViewById(R.id.ll_ok);
        final LinearLayout no_ll = (LinearLayout) view.findViewById(R.id.ll_no);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The picker starts on today's date; Calendar.MONTH is zero-based, as DatePicker expects.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        ok_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                // DatePicker months are zero-based, hence the +1; for example month index 2 and
                // day 7 give "yyyy-03-07" with zero padding.
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                sb.append("  ");

                // The StringBuffer is a CharSequence, so the label shows the date followed by two
                // spaces.
                seleep_query_time_tv.setText(sb);

                dateDialog.cancel();
            }
        });
        no_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dateDialog.dismiss();
            }
        });
        dateDialog = builder.create();
        // The window size is changed after show(). Width and height are 0.66 and 0.55 of the
        // screen, so a 1080×1920 px screen gives a 712×1056 px dialog, since the int cast
        // truncates.
        dateDialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;         // 屏幕宽度（像素）
        int height = dm.heightPixels;       // 屏幕高度（像素）
        WindowManager.LayoutParams attributes = dateDialog.getWindow()
                .getAttributes();
        attributes.width = (int) (width * 0.66);
        attributes.height = (int) (height * 0.55);
        dateDialog.setCanceledOnTouchOutside(true);
        dateDialog.getWindow().setAttributes(attributes);
        // The builder was given no content, so the inflated picker layout becomes the dialog's
        // whole content here.
        dateDialog.setContentView(view);

    }

}
