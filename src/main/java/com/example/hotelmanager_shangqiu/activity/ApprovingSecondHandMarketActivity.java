/*
 * Hosts three second-hand-market review lists in fl_content and switches among them with a
 * RadioGroup. initView creates the three fragments once, shows the first, and keeps them in a list
 * whose order the radio listener depends on: index 0 pending, 1 approved, 2 rejected. A static
 * instance field lets other code reach the current activity.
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
import com.example.hotelmanager_shangqiu.fragments.MarketHasbeenAuditedFragment;
import com.example.hotelmanager_shangqiu.fragments.MarketHasbeenRejectedFragment;
import com.example.hotelmanager_shangqiu.fragments.SecondaryAuditedFragment;

import java.util.ArrayList;

/**
 * 二手市场审核，页面内容由三个fragment切换显示
 */
public class ApprovingSecondHandMarketActivity  extends FragmentActivity {
	/**
	 * Set in onCreate to the most recently created instance; cleared in onDestroy.
	 */
	public static ApprovingSecondHandMarketActivity instance = null;
	private TextView title_text;//标题
	private RadioButton rbt_check,rbt_deal,rbt_yi_deal;
	private RadioGroup mSelect;
	private LinearLayout back;//返回键
	private FragmentManager fm;
	private ArrayList<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_approvin_hand);
		instance = this;
		initView(); // 初始化视图
		initTitle(); // 初始化"标题"
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only if it still points to this object. A newer instance created
		// before this one's onDestroy therefore stays reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}


	/**
	 * 初始化"标题"
	 */
	public void initTitle() {
		title_text.setText("二手市场");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化视图
	 */
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		rbt_check = (RadioButton) findViewById(R.id.rbt_check);
		rbt_deal = (RadioButton) findViewById(R.id.rbt_deal);
		rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);
		mSelect = (RadioGroup) findViewById(R.id.select);
		mSelect.setOnCheckedChangeListener(listener);

		fm = this.getSupportFragmentManager();
		// The same three fragment objects are reused on every switch, so replacing the content
		// swaps existing instances rather than creating new ones.
		fragments = new ArrayList<>();
		fragments.add(new SecondaryAuditedFragment());
		fragments.add(new MarketHasbeenAuditedFragment());
		fragments.add(new MarketHasbeenRejectedFragment());
		FragmentTransaction transaction = fm.beginTransaction();
		// Without this first replace, fl_content would stay empty until the user changes the radio
		// selection.
		transaction.replace(R.id.fl_content, fragments.get(0));
		transaction.commit();
		mSelect.setOnCheckedChangeListener(listener);
	}

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// An id matching no case keeps position 0, so the first fragment is shown. Checking
			// rbt_deal gives position 1, which is MarketHasbeenAuditedFragment.
			int position = 0;
			switch (checkedId) {
				case R.id.rbt_check:
					position = 0;
					break;
				case R.id.rbt_deal:
					position = 1;
					break;
				case R.id.rbt_yi_deal:
					position = 2;
					break;
			}
			// Passing null with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so no
			// earlier transaction sits above the fragment about to be shown.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

			fm.beginTransaction() //开始事务
					.replace(R.id.fl_content, fragments.get(position))
					.commit();//提交事务


		}
	};
}
