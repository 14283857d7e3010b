/*
 * Shows the room-selection review screen, where three radio buttons switch one container between
 * pending, approved and rejected fragments. initView reuses the break_managers_activity layout,
 * relabels its buttons, creates the three fragments once and shows the pending one first. The
 * radio group listener maps the checked button to an index in that list, clears the back stack and
 * replaces the container contents.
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
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.SelectRoomCheckAgreeFragment;
import com.example.hotelmanager_shangqiu.fragments.SelectRoomCheckFragment;
import com.example.hotelmanager_shangqiu.fragments.SelectRoomCheckRejectFragment;

import java.util.ArrayList;

/*
 * 选房审核界面
 */
public class SelectRoomCheckActivity extends FragmentActivity {
	private LinearLayout back, llout_search;
	private TextView title_text;
	private RadioButton rbt_check, rbt_deal, rbt_yi_deal;
	private RadioGroup mSelect;
	private FragmentManager fm;
	private ArrayList<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.break_managers_activity);
		initView();
		initTitle();
		initListener();
	}

	private void initTitle() {
		title_text.setText("选房审核");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		rbt_check = (RadioButton) findViewById(R.id.rbt_check);
		rbt_deal = (RadioButton) findViewById(R.id.rbt_deal);
		rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);
		mSelect = (RadioGroup) findViewById(R.id.select);
		mSelect.setOnCheckedChangeListener(listener);
		// The layout's button text is replaced with the three review states, in the same order as
		// the fragment list.
		rbt_check.setText("待审核");
		rbt_deal.setText("已批准");
		rbt_yi_deal.setText("已驳回");
		fm = getSupportFragmentManager();
		/* 添加三个Fragment到数组中 */
		fragments = new ArrayList<Fragment>();
		fragments.add(new SelectRoomCheckFragment());
		fragments.add(new SelectRoomCheckAgreeFragment());
		fragments.add(new SelectRoomCheckRejectFragment());

		// Shows the pending tab first, at index 0, before any button has been checked.
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.fl_content, fragments.get(0));
		transaction.commit();
		mSelect.setOnCheckedChangeListener(listener);
	}

	/**
	 * Maps each button id to an index in fragments: rbt_check to 0, rbt_deal to 1 and rbt_yi_deal
	 * to 2; an unmatched id falls back to 0.
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int index = 0;
			switch (checkedId) {
			case R.id.rbt_check:
				index = 0;
				break;
			case R.id.rbt_deal:
				index = 1;
				break;
			case R.id.rbt_yi_deal:
				index = 2;
				break;
			}
			// 把fragment的返回栈清空
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// The same fragment instances are put back on every switch rather than being created
			// anew.
			fm.beginTransaction().replace(R.id.fl_content, fragments.get(index))
					.commit();
		}
	};

	private void initListener() {
	}
}
