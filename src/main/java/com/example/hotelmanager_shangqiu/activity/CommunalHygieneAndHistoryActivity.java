/*
 * Switches the fl_content container between a scoring fragment and a history fragment, chosen by a
 * RadioGroup. initView labels the two radio buttons, builds the fragment list, shows entry 0 and
 * registers the listener. When the check changes, the listener maps the checked id to an index,
 * empties the fragment back stack and replaces the shown fragment.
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
import com.example.hotelmanager_shangqiu.fragments.CommunalHygieneFragment;
import com.example.hotelmanager_shangqiu.fragments.NewCommunalCheckHistoryFragment;

import java.util.ArrayList;

public class CommunalHygieneAndHistoryActivity extends FragmentActivity {
	private ArrayList<Fragment> fragments;
	private RadioGroup mSelect;
	private RadioButton mDialUp, mContacts;
	// 改变
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any checked id other than contacts, including dialUp, falls through to index 0, the
			// first fragment.
			int position = 0;
			if (checkedId == R.id.contacts) {
				position = 1;
			}
			//Fragment回退栈
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// fm and fragments are set in initView, which runs in onCreate before any user can
			// change the check, so they are ready when this callback fires.
			fm.beginTransaction().replace(R.id.fl_content, fragments.get(position)).commit();
		}
	};
	private FragmentManager fm;
	private LinearLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_environmental_supervision);
		initView();
		initTitle();
		initListener();

	}

	private void initTitle() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}



	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		mDialUp = (RadioButton) findViewById(R.id.dialUp);
		mContacts = (RadioButton) findViewById(R.id.contacts);
		mSelect = (RadioGroup) findViewById(R.id.select);
		// A RadioGroup keeps a single checked-change listener, so the second registration at the
		// end of initView sets the same object again.
		mSelect.setOnCheckedChangeListener(listener);
		mDialUp.setText("卫生打分");
		mContacts.setText("打分记录");
		fm = getSupportFragmentManager();
		// Fragment集合
		fragments = new ArrayList<Fragment>();
		fragments.add(new CommunalHygieneFragment());
		fragments.add(new NewCommunalCheckHistoryFragment());
		FragmentTransaction ft = fm.beginTransaction();
		// The first fragment is shown directly rather than by checking a button in code, so this
		// initial display does not pass through the listener.
		ft.replace(R.id.fl_content, fragments.get(0));
		ft.commit();
		// 单选框改变
		mSelect.setOnCheckedChangeListener(listener);
	}

	private void initListener() {

	}

}
