/*
 * Supervisor home menu with two entries: one opens SuperDormQueryActivity for lookups by building
 * and date, the other opens SuperDormSleepRemindActivity for today's summary. It loads no data.
 * All its work is in the click listeners set in initListener, which rely on the views found in
 * initView and the context stored in initUI.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/**
 * 宿管主页面
 * */
public class SupervisorOfDormManagementActivity extends BaseActivity{

	private LinearLayout title_back;
	private TextView title_text;
	private LinearLayout ll_room_query;
	private LinearLayout ll_sleep_error;
	private Context context;
	@Override
	public void initUI() {
		setContentView(R.layout.activity_super_dorm);
		// Kept so the anonymous listeners can build intents with this activity as their context.
		context=this;
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		ll_room_query = (LinearLayout) findViewById(R.id.ll_room_query);
		ll_sleep_error = (LinearLayout) findViewById(R.id.ll_sleep_error);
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
	public void initData() {

	}
	@Override
	public void initListener() {
		//归寝查询
		ll_room_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Explicit intent with no extras; the query screen gathers its own inputs.
				Intent intent = new Intent();
				intent.setClass(context,SuperDormQueryActivity.class);
				startActivity(intent);
			}
		});
		//归寝提醒
		ll_sleep_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context,SuperDormSleepRemindActivity.class);
				startActivity(intent);
			}
		});
	}

}
