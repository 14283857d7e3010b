/*
 * Shows the delayed-checkout review screen as three tabs, pending ("待审核"), approved ("已批准") and
 * rejected ("已驳回"), sharing one content area. initView labels the buttons, builds the three
 * fragments once and shows the pending one. The radio listener maps each button id to a list index
 * and swaps the matching fragment into R.id.fl_content, clearing the back stack first.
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
import com.example.hotelmanager_shangqiu.fragments.DelayTuiSuCheckAgreeFragment;
import com.example.hotelmanager_shangqiu.fragments.DelayTuiSuCheckFragment;
import com.example.hotelmanager_shangqiu.fragments.DelayTuiSuCheckRejectFragment;

import java.util.ArrayList;

public class DelayTuiSuCheckActivity extends FragmentActivity {
    private LinearLayout back, llout_search;
    private TextView title_text;
    /**
     * mDialUp is the pending tab (rbt_check) and mContacts the approved tab (rbt_deal).
     */
    private RadioButton mDialUp, mContacts;
    private RadioGroup mSelect;
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;
    /**
     * The rejected tab (rbt_yi_deal), which maps to index 2.
     */
    private RadioButton zhongjian;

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
        title_text.setText("延退审核");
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
        mDialUp = (RadioButton) findViewById(R.id.rbt_check);
        mContacts = (RadioButton) findViewById(R.id.rbt_deal);
        zhongjian = (RadioButton) findViewById(R.id.rbt_yi_deal);
        mSelect = (RadioGroup) findViewById(R.id.select);
        mSelect.setOnCheckedChangeListener(listener);

        mDialUp.setText("待审核");
        //mContacts延退只保留未审核，已通过和已驳回
        zhongjian.setText("已驳回");
        mContacts.setText("已批准");

        fm = getSupportFragmentManager();
        // 将fragment添加到集合中
        fragments = new ArrayList<Fragment>();
        // The order is pending, approved, rejected, matching indexes 0, 1 and 2 in the listener.
        fragments.add(new DelayTuiSuCheckFragment());
        fragments.add(new DelayTuiSuCheckAgreeFragment());
        fragments.add(new DelayTuiSuCheckRejectFragment());
        FragmentTransaction transaction = fm.beginTransaction();
        // Pending is shown first.
        transaction.replace(R.id.fl_content, fragments.get(0));
        transaction.commit();

        mSelect.setOnCheckedChangeListener(listener);
    }

    private void initListener() {

    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Starts at 0, so the default branch and any unknown id show the pending list.
            int index = 0;
            switch (checkedId) {
                case R.id.rbt_check:
                    index = 0;
                    break;
                case R.id.rbt_deal:
                    index = 1;
                    break;
                // rbt_yi_deal carries the "已驳回" label, so it selects the reject fragment.
                case R.id.rbt_yi_deal:
                    index = 2;
                    break;
                default:
                    break;
            }
            // 清空栈中数据
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Not added to the back stack, so Back closes the activity.
            fm.beginTransaction().replace(R.id.fl_content, fragments.get(index)).commit();
        }
    };
}
