/*
 * Hosts three key-register tabs in one container: registration, unreturned and returned. initView
 * creates the three fragments once, shows the first, and hooks up the radio group. Each check
 * change clears the back stack and replaces the container with the fragment at the matching index,
 * so every tab reuses its single instance.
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
import com.example.hotelmanager_shangqiu.fragments.BorrowKeyNoFragment;
import com.example.hotelmanager_shangqiu.fragments.BorrowKeyWriteFragment;
import com.example.hotelmanager_shangqiu.fragments.BorrowKeyYesFragment;

import java.util.ArrayList;

public class BorrowRepayActivity extends FragmentActivity {

	private LinearLayout back;
	private TextView title_text;
	private RadioGroup mSelect;
	private RadioButton rbt_check,rbt_deal,rbt_yi_deal;
	private FragmentManager fm;
	private ArrayList<Fragment> fragments;
	/**
	 * Maps a radio button id to a fragment index. It relies on fm and fragments, which initView
	 * sets before any check change can happen.
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int index=0;
			switch (checkedId) {
			case R.id.rbt_check:
				index=0;
				break;
			case R.id.rbt_deal:
				index=1;
				break;
			case R.id.rbt_yi_deal:
				index=2;
				break;
			// Unknown ids keep index 0, which is the registration tab.
			default:
				break;
			}
			
			// With a null name and POP_BACK_STACK_INCLUSIVE, this pops every back-stack entry
			// before the switch.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			Fragment toShow=fragments.get(index);
			FragmentTransaction ft=fm.beginTransaction();
			// replace removes whatever fragment is in fl_content, then adds the chosen one.
			ft.replace(R.id.fl_content, toShow);
			ft.commit();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.break_managers_activity);
		initView();
		initTitle();
	}

	private void initTitle() {
        this.title_text.setText("钥匙登记");
		this.back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	private void initView() {
        this.back=(LinearLayout) findViewById(R.id.title_back);
		this.title_text=(TextView)findViewById(R.id.title_text);
		this.rbt_check=(RadioButton) findViewById(R.id.rbt_check);
		this.rbt_deal=(RadioButton) findViewById(R.id.rbt_deal);
		this.rbt_yi_deal=(RadioButton) findViewById(R.id.rbt_yi_deal);
		
		this.rbt_check.setText("借钥匙登记");
		this.rbt_deal.setText("未归还");
		this.rbt_yi_deal.setText("已归还");
		mSelect=(RadioGroup) findViewById(R.id.select);
		mSelect.setOnCheckedChangeListener(listener);
		
		//数据源
		fm = getSupportFragmentManager();
		fragments = new ArrayList<>();
		// The order must match indices 0, 1 and 2 used by the listener.
		fragments.add(new BorrowKeyWriteFragment());//借钥匙登记
		fragments.add(new BorrowKeyNoFragment());//未归还
		fragments.add(new BorrowKeyYesFragment());//已归还
		
		//设置一个默认选中的Fragment
	    FragmentTransaction beginTransaction = fm.beginTransaction();
		// Shows the registration tab at startup, since no check event has fired yet.
		beginTransaction.replace(R.id.fl_content, fragments.get(0));
		beginTransaction.commit();
		//设置选项监听
		mSelect.setOnCheckedChangeListener(listener);
	}

}
