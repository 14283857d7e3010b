/*
 * Lets the user enter a student number and pick a date, then opens PersonalSleepingQueryActivity
 * with both values as extras. onCreate records today's date as yyyy-MM-dd in strDate. Tapping the
 * date row opens a dialog whose DatePicker writes the chosen date into seleep_query_time_tv.
 * Tapping the button reads and trims both inputs and refuses the query when either is empty or
 * when the trimmed date equals strDate, so only another day's date is passed on. dateDialog is
 * shared by the dialog's two button listeners, which use it to close the dialog.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//个人查询
public class PersonalQueryActivity extends Activity {

	/**
	 * Created anew by each getBrushtime call and assigned before the dialog is shown, so it is
	 * non-null by the time the OK or cancel listener runs.
	 */
	private AlertDialog dateDialog;
	private Context context;
	private EditText seleep_query_xuehao;
	private Button common_btn;
	/**
	 * Rebuilt on each OK press; it holds the formatted date followed by two spaces.
	 */
	private StringBuffer sb;
	private TextView seleep_query_time_tv;
	private RelativeLayout seleep_query_time_ll;
	/**
	 * Today's date in the same zero-padded year-month-day form that the date dialog produces, so a
	 * plain string comparison detects a same-day pick.
	 */
	private String strDate;
	private TextView title_text;
	private ImageView firstpage_menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_queries);
		context = this;

		// initView must run before initTitle and initListener, because both use the views it looks
		// up.
		initView();
		initTitle();
		getCurrentDate();
		initData();
		initListener();
	}

	private void getCurrentDate() {

		// This pattern matches the picker's "%d-%02d-%02d" output for four-digit years; if either
		// format changes, the same-day check on the query button stops matching.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		strDate = sdf.format(date);
		Log.i("当前日期----", strDate);
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);

		seleep_query_xuehao = (EditText) findViewById(R.id.seleep_query_xuehao);
		seleep_query_time_tv = (TextView) findViewById(R.id.seleep_query_time_tv);
		seleep_query_time_ll = (RelativeLayout) findViewById(R.id.seleep_query_time_ll);
		common_btn = (Button) findViewById(R.id.common_btn);
		common_btn.setText("查询");
	}

	private void initTitle() {
		title_text.setText("个人查询");
		firstpage_menu.setImageResource(R.drawable.back);

		LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				PersonalQueryActivity.this.finish();

			}
		});
	}

	private void initData() {

	}

	private void initListener() {

		common_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// trim removes the two spaces the date dialog appends, so the text can equal
				// strDate and is sent on without them.
				String time = seleep_query_time_tv.getText().toString().trim();
				String xuehao = seleep_query_xuehao.getText().toString().trim();

				if ((!TextUtils.isEmpty(xuehao))
						&& (!TextUtils.isEmpty(time))) {

					// Selecting today is rejected, while any other date, past or future, passes.
					if (strDate.equals(time)) {

						ToastUtils.toast(context, "不能选择当天时间,请重新选择时间");
					} else {

						Intent intent = new Intent();

						intent.putExtra("xuehao", xuehao);
						intent.putExtra("time", time);

						intent.setClass(context,
								PersonalSleepingQueryActivity.class);
						startActivity(intent);
					}

				} else {
					ToastUtils.toast(context, "学号和时间不能为空");
				}

			}
		});

		seleep_query_time_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getBrushtime();

			}
		});
	}

	/**
	 * Builds the dialog, shows it, then resizes its window and attaches the picker layout; the
	 * picker starts on the current date.
	 */
	protected void getBrushtime() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.work_datepicker_layout, null);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker);
		LinearLayout ok_layout = (LinearLayout) view.findViewById(R.id.ll_ok);
		LinearLayout no_layout = (LinearLayout) view.findViewById(R.id.ll_no);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Calendar.MONTH is zero-based, which matches the month argument of DatePicker.init; no
		// change listener is passed.
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), null);

		ok_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sb = new StringBuffer();
				// getMonth is zero-based, hence the +1; for month index 2 and day 7 this yields
				// month "03" and day "07".
				sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				sb.append("  ");
				seleep_query_time_tv.setText(sb);
				dateDialog.cancel();
			}
		});

		no_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dateDialog.dismiss();
			}
		});

		dateDialog = builder.create();

		dateDialog.show();

		DisplayMetrics d = context.getResources().getDisplayMetrics();
		int screenWidth = d.widthPixels;
		int screenHeight = d.heightPixels;

		WindowManager.LayoutParams params = dateDialog.getWindow()
				.getAttributes();

		// The window is sized to 66% of screen width and 55% of screen height; on a 1080 by 1920
		// display that is 712 by 1056 pixels, because the int cast truncates.
		params.width = (int) (screenWidth * 0.66);
		params.height = (int) (screenHeight * 0.55);

		dateDialog.setCanceledOnTouchOutside(true);
		dateDialog.getWindow().setAttributes(params);
		// The picker layout is attached after show and after the size is applied; the builder
		// itself was given no content.
		dateDialog.setContentView(view);

	}
}
