/*
 * Teacher's environment supervision menu that routes taps to three health-achievement screens:
 * dormitories, teachers and public areas. initView finds the views and registers this activity as
 * the click listener for the three achievement rows. onClick then picks the target screen by view
 * id and starts it. The screen loads no data of its own.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/**
 * 老师的环境数据监督管理层
 * */
public class TeaEnvironmentalSupervisionActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout title_back;
	private TextView title_text;
	private LinearLayout ll_sushe_achievement;
	private LinearLayout ll_teacher_achievement;
	private LinearLayout ll_public_achievement;

	private LinearLayout ll_sushe_ranking;
	private LinearLayout ll_teacher_ranking;
	private LinearLayout ll_public_ranking;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_teaenvir_supervision);
	}
	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		ll_sushe_achievement = (LinearLayout) findViewById(R.id.ll_sushe_achievement);
		ll_teacher_achievement = (LinearLayout) findViewById(R.id.ll_teacher_achievement);
		ll_public_achievement = (LinearLayout) findViewById(R.id.ll_public_achievement);
		// The activity itself is the listener, so each tap on these three rows goes through
		// onClick.
		ll_sushe_achievement.setOnClickListener(this);
		ll_teacher_achievement.setOnClickListener(this);
		ll_public_achievement.setOnClickListener(this);
	}
	
	@Override
	public void initTitle() {
		title_text.setText("环境监督");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One intent per tap; an id not listed in the switch starts nothing.
		Intent intent=new Intent();
		// Dispatches on view id; title_back has its own listener, so its taps never reach this
		// switch.
		switch (v.getId()) {
		//教师健康成绩
		case R.id.ll_teacher_achievement:
			intent.setClass(context, TeachersHealthAchievementsActivity.class);
			startActivity(intent);
			break;
		//宿舍健康成绩
		case R.id.ll_sushe_achievement:
			intent.setClass(context, HealthAchievementsDormitoriesActivity.class);
			startActivity(intent);
			break;
		// 公共卫生区域健康成绩
		case R.id.ll_public_achievement:
			intent.setClass(context, PublicHealthAchievementsActivity.class);
			startActivity(intent);
			break;

		}
	}
	
	@Override
	public void initData() {

	}

	@Override
	public void initListener() {

	}
}
