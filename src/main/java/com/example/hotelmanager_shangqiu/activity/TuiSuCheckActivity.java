/*
 * Switches among three checkout-review fragments shown in R.id.fl_content, chosen through a
 * three-button radio group. initView builds the fragments once, in the same order as the indices
 * the listener maps the buttons to, and shows index 0 directly on start. Each selection clears the
 * back stack and replaces the container with the matching stored instance.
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
import com.example.hotelmanager_shangqiu.fragments.TuiSuCheckAgreeFragment;
import com.example.hotelmanager_shangqiu.fragments.TuiSuCheckFragment;
import com.example.hotelmanager_shangqiu.fragments.TuiSuCheckRejectFragment;

import java.util.ArrayList;

/**
 * Extends FragmentActivity directly, so it creates its own views in onCreate rather than through
 * init hooks.
 */
public class TuiSuCheckActivity extends FragmentActivity {
	private LinearLayout back, llout_search;
	private TextView title_text;
	private RadioGroup mSelect;
	private RadioButton rbt_check, rbt_deal, rbt_yi_deal;
	private FragmentManager fm;
	private ArrayList<Fragment> fragments;

	/**
	 * Maps rbt_check, rbt_deal and rbt_yi_deal to indices 0, 1 and 2; any other id keeps i at 0
	 * and shows the first fragment.
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int i = 0;
			switch (checkedId) {
			case R.id.rbt_check:
				i = 0;
				break;
			case R.id.rbt_deal:
				i = 1;
				break;
			case R.id.rbt_yi_deal:
				i = 2;
				break;

			default:
				break;
			}

			// Pops every back-stack entry, including the oldest, before the replace, so the swap
			// starts from an empty stack.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			FragmentTransaction ft = fm.beginTransaction();
			// The same three instances are reused on every switch instead of being recreated, so
			// their fields persist between selections.
			Fragment fragment = fragments.get(i);
			ft.replace(R.id.fl_content, fragment);
			ft.commit();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, so this call must stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.break_managers_activity);

		initView();
		initTitle();
		initListener();

	}

	private void initTitle() {
		title_text.setText("退宿审核");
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
		rbt_check.setText("待审核");
		rbt_deal.setText("已批准");
		rbt_yi_deal.setText("已驳回");
		// 初始化Fragment
		fm = getSupportFragmentManager();
		// 存入Fragment
		fragments = new ArrayList<Fragment>();
		// The add order fixes the indices the listener uses: 0 for TuiSuCheckFragment, 1 for
		// TuiSuCheckAgreeFragment, 2 for TuiSuCheckRejectFragment.
		fragments.add(new TuiSuCheckFragment());
		fragments.add(new TuiSuCheckAgreeFragment());
		fragments.add(new TuiSuCheckRejectFragment());
		FragmentTransaction transaction = fm.beginTransaction();
		// The first fragment is shown directly rather than through the listener, which runs only
		// when the checked button changes.
		transaction.replace(R.id.fl_content, fragments.get(0));
		transaction.commit();
		mSelect.setOnCheckedChangeListener(listener);

	}

	private void initListener() {
	}
}
