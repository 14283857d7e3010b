/*
 * Hosts the bed-scoring screen as two radio tabs over fl_content: StudentBedgradingFragment for
 * scoring and StudentBedgradingHistoryFragment for the record list. The scoring tab is shown at
 * start. Switching tabs replaces the fragment in place, and the back area finishes the activity.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.StudentBedgradingFragment;
import com.example.hotelmanager_shangqiu.fragments.StudentBedgradingHistoryFragment;

import java.util.ArrayList;

/**
 * @description:床位打分
 */
public class StudentBedTotalActivity extends FragmentActivity {
	/**
	 * mDialUp selects the scoring tab and mContacts the history tab; initView sets their labels.
	 */
	private RadioButton mDialUp, mContacts;
	private RadioGroup mSelect;
	private ArrayList<Fragment> fragments;
	private FragmentManager fm;
	private LinearLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repair_total_activity);
		initView();
		initTitle();
	}

	// 找控件
	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		mDialUp = (RadioButton) findViewById(R.id.dialUp);
		mContacts = (RadioButton) findViewById(R.id.contacts);
		mSelect = (RadioGroup) findViewById(R.id.select);
		mDialUp.setText("床位打分");
		mContacts.setText("打分记录");
		// 碎片
		fm = getSupportFragmentManager();
		// Position 0 is scoring and position 1 is history, matching the indices the listener
		// chooses.
		fragments = new ArrayList<Fragment>();
		fragments.add(new StudentBedgradingFragment());
		fragments.add(new StudentBedgradingHistoryFragment());
		// 开启事务
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_content, fragments.get(0));
		ft.commit();
		mSelect.setOnCheckedChangeListener(listener);
	}

	// 点击跳转事件
	private void initTitle() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 监听事件
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// 0 is the fallback for any id other than contacts, so the scoring fragment shows
			// unless the history button is checked.
			int i = 0;
			switch (checkedId) {
			case R.id.dialUp:
				i = 0;
				break;
			case R.id.contacts:
				i = 1;
				break;
			}
			// Empties the back stack before replacing, so tab switches never pile up entries for
			// Back to revisit.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fm.beginTransaction().replace(R.id.fl_content, fragments.get(i)).commit();
		}
	};
}
