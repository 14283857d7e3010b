/*
 * A screen where the user picks a start date and an end date in popup date pickers and hands them
 * back to the caller. Both dates travel in one result Intent as "start" and "end" strings, with
 * result code 1. The confirm button returns only when neither label still shows its placeholder
 * text. The title-bar back row and the hardware back key return whatever the labels show, without
 * checking. The start and end pickers share one dialog field, which their buttons close.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.ToastUtils;

import java.util.Calendar;

/**
 * 评价统计界面
 */

public class EvaluationStatisticalTimeActivity extends BaseActivity {

    private TextView title_text;
    private LinearLayout title_back;
    private String title;
    private RelativeLayout rell_start_time;
    private RelativeLayout rell_end_time;
    /**
     * Shared by getStatTime and getEndTime; each call overwrites it. The OK and cancel listeners
     * read this field when clicked, so they close the dialog most recently created.
     */
    private Dialog dialog;
    private Button common_btn;
    private TextView tv_start_time;
    private TextView tv_end_tiem;
    private Context context;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_evaluastime);
        context = this;
        Intent intent = getIntent();
        // The caller supplies the screen title through the "title" extra; if it is missing,
        // initTitle sets null text.
        title = intent.getStringExtra("title");
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        rell_start_time = (RelativeLayout) findViewById(R.id.rell_start_time);
        rell_end_time = (RelativeLayout) findViewById(R.id.rell_end_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_tiem = (TextView) findViewById(R.id.tv_end_tiem);
        common_btn = (Button) findViewById(R.id.common_btn);
        common_btn.setText("确定");

    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitle() {
        title_text.setText(title);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No validation here, so the caller can get a label's placeholder text back in
                // place of a date.
                String start_Time = tv_start_time.getText().toString().trim();
                String end_Tiem = tv_end_tiem.getText().toString().trim();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("start",start_Time);
                bundle.putString("end",end_Tiem);
                intent.putExtras(bundle);
                // The caller receives result code 1 on every exit path in this class, so it must
                // look at the extras to tell a chosen date from a placeholder.
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        rell_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatTime();
            }
        });
        rell_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEndTime();
            }
        });

        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String start_Time = tv_start_time.getText().toString().trim();
                String end_Tiem = tv_end_tiem.getText().toString().trim();

                // A label whose text still equals its placeholder counts as unset. If either date
                // is missing, only a prompt is shown and the screen stays open.
                if ("开始时间".equals(start_Time) || "结束时间".equals(end_Tiem)) {
                    ToastUtils.toast(context,"请选择时间");
                }else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("start",start_Time);
                    bundle.putString("end",end_Tiem);
                    intent.putExtras(bundle);
                    setResult(1,intent);
                    finish();
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking getRepeatCount() == 0 reacts only to the first key-down of a press, so holding
        // the key does not run this more than once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            String start_Time = tv_start_time.getText().toString().trim();
            String end_Tiem = tv_end_tiem.getText().toString().trim();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("start",start_Time);
            bundle.putString("end",end_Tiem);
            intent.putExtras(bundle);
            setResult(1, intent);
            finish();
            // Returning true consumes the key, so the default back handling does not also run
            // after finish().
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void getEndTime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.work_datepicker_layout, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        //确定
        final LinearLayout ok_ll = (LinearLayout) view.findViewById(R.id.ll_ok);
        //取消
        final LinearLayout cancel_ll = (LinearLayout) view.findViewById(R.id.ll_no);
        // The picker opens on today's date. Calendar.MONTH is 0-based, which matches what
        // DatePicker.init expects, so no adjustment is needed here.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.init(mYear, mMonth, mDay, null);
        ok_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer buffer = new StringBuffer();
                String month;
                // getMonth() is 0-based, hence the +1, and %02d pads to two digits: month index 2
                // and day 5 become "-03-05". The two trailing spaces are removed again by trim()
                // when the label is read.
                month = String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()) + "  ";
                buffer.append(month);

                //查询时间
                tv_end_tiem.setText(buffer);
                dialog.cancel();
            }
        });
        //按钮取消功能
        cancel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // The dialog is shown before its size and content are set. setContentView after show()
        // replaces the AlertDialog's default content with the picker layout.
        dialog = builder.create();
        dialog.show();
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        int width = display.widthPixels;
        int height = display.heightPixels;
        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow()
                .getAttributes();
        // The window size is a fraction of the screen: on a 1080×1920 display, 1080*0.66 = 712.8
        // truncates to 712 px wide, and 1920*0.55 = 1056 px high.
        dialogWindowAttr.width = (int) (width * 0.66);
        dialogWindowAttr.height = (int) (height * 0.55);
        // Tapping outside the popup closes it and leaves the end label unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(dialogWindowAttr);
        dialog.setContentView(view);
    }

    /**
     * Same dialog setup, size and date format as getEndTime; the only difference is that OK writes
     * into the start label.
     */
    protected void getStatTime() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.work_datepicker_layout, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        //确定
        final LinearLayout ok_ll = (LinearLayout) view.findViewById(R.id.ll_ok);
        //取消
        final LinearLayout cancel_ll = (LinearLayout) view.findViewById(R.id.ll_no);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.init(mYear, mMonth, mDay, null);
        ok_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer buffer = new StringBuffer();
                String month;
                // Same 0-based month correction and zero padding as the end picker, so both labels
                // share one format and the caller can treat them alike.
                month = String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()) + "  ";
                buffer.append(month);

                //查询时间
                tv_start_time.setText(buffer);
                dialog.cancel();
            }
        });
        //按钮取消功能
        cancel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Built and shown the same way as in getEndTime, and it overwrites the shared dialog
        // field.
        dialog = builder.create();
        dialog.show();
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        int width = display.widthPixels;
        int height = display.heightPixels;
        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow()
                .getAttributes();
        dialogWindowAttr.width = (int) (width * 0.66);
        dialogWindowAttr.height = (int) (height * 0.55);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(dialogWindowAttr);
        dialog.setContentView(view);
    }
}
