/*
 * Shows three leave-review lists as tabs chosen with a radio group. initView builds one instance
 * of each fragment, keeps them in order in fragments, and shows index 0 in fl_content. The radio
 * listener maps the checked button to an index and swaps that same instance into the container. fm
 * and fragments must be set before the listener is attached, since it reads both.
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
import com.example.hotelmanager_shangqiu.fragments.LeaveCheckApproveFragment;
import com.example.hotelmanager_shangqiu.fragments.LeaveCheckFragment;
import com.example.hotelmanager_shangqiu.fragments.LeaveCheckRejctFragment;

import java.util.ArrayList;

/**
 *	请假审核List界面
 */
public class LeaveCheckComeActivity extends FragmentActivity{
	private LinearLayout back;
	private TextView title_text;
	private RadioGroup mSelect;
	private RadioButton rbt_check;
	private RadioButton rbt_deal;
	private RadioButton rbt_yi_deal;
	
	private FragmentManager fm;  
    /**
     * Indexes 0 to 2 follow the order the radio listener maps the buttons to; the instances are
     * created once and reused on every switch.
     */
    private ArrayList<Fragment> fragments;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.break_managers_activity);
		initView();
		initTitle();
		initLisner();

	}

	private void initTitle() {
		 
		title_text.setText("请假审核");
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
		rbt_check.setText("待审核");
		rbt_deal.setText("已批准");
		rbt_yi_deal.setText("已驳回");
		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();
		fragments.add(new LeaveCheckFragment());
		fragments.add(new LeaveCheckApproveFragment());
		fragments.add(new LeaveCheckRejctFragment());
		FragmentTransaction transaction = fm.beginTransaction();  
        // The fragment at index 0, belonging to the first button, is shown before any selection is
        // made.
        transaction.replace(R.id.fl_content, fragments.get(0));  
        transaction.commit(); 
        // Attached only after fragments is filled, since the listener indexes into it.
        mSelect.setOnCheckedChangeListener(listener);
	}
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		 @Override  
		    public void onCheckedChanged(RadioGroup group, int checkedId) {  
		        // Starts at 0, so an unmatched id falls back to the first tab.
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
		            default:  
		                break;  
		        }  
		        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry before the
		        // replace.
		        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);  
		        FragmentTransaction ft = fm.beginTransaction();  
		        ft.replace(R.id.fl_content, fragments.get(position)).commit();  
		    }  
		    };  
	private void initLisner() {
	
	}

}
