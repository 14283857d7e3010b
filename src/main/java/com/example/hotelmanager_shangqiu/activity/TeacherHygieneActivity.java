/*
 * Shows a screen with two tabs that switch between a hygiene-scoring fragment and a
 * scoring-history fragment. onCreate removes the title bar, inflates the layout and calls initView
 * and then initTitle. initView relabels the two radio buttons and builds both fragments once. It
 * then shows the first fragment in fl_content. After that, the shared radio-group listener
 * replaces fl_content with the fragment that matches the checked button, and the back row closes
 * the activity.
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
import com.example.hotelmanager_shangqiu.fragments.TeaSanitationCheckFragment;
import com.example.hotelmanager_shangqiu.fragments.TeaSanitationCheckHistoryFragment;

import java.util.ArrayList;

/**
 * 卫生打分
 */

public class TeacherHygieneActivity extends FragmentActivity {
	private LinearLayout back;
	private ArrayList<Fragment> fragments;
	/**
	 * Left tab, relabelled "卫生打分"; it maps to fragments index 0.
	 */
	private RadioButton mDialUp;
	/**
	 * Right tab, relabelled "打分记录"; it maps to fragments index 1.
	 */
	private RadioButton mContacts;
	private RadioGroup mSelect;
	private FragmentManager fm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//1.去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must contain back, dialUp, contacts, select and fl_content, because initView
		// looks each one up without a null check.
		setContentView(R.layout.activity_environmental_supervision);
		initView();
		initTitle();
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
		// listener is a field initializer, so it is already set when onCreate runs and is not null
		// here.
		mSelect.setOnCheckedChangeListener(listener);
		mDialUp.setText("卫生打分");
		mContacts.setText("打分记录");
		fm = getSupportFragmentManager();
		// The two fragment instances are created once and reused on every tab switch, so each
		// fragment object lives for the whole activity.
		fragments = new ArrayList<Fragment>();
		fragments.add(new TeaSanitationCheckFragment());
		fragments.add(new TeaSanitationCheckHistoryFragment());
		FragmentTransaction beginTransaction = fm.beginTransaction();
		// The first fragment is shown straight away, without waiting for a check event.
		beginTransaction.replace(R.id.fl_content, fragments.get(0));
		beginTransaction.commit();
		mSelect.setOnCheckedChangeListener(listener);
	}
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any id other than contacts, including -1 when the group is cleared, selects index 0.
			int pos = checkedId == R.id.contacts?1:0;
			// Clears the whole back stack first, so the replace that follows leaves a single
			// fragment in fl_content.
			fm.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fm.beginTransaction().replace(R.id.fl_content, fragments.get(pos)).commit();
		}
	};
	
}
