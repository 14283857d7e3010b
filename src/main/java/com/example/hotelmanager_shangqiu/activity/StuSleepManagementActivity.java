/*
 * Shows two tabs, 未处理 and 已处理, in one frame. Each tab is backed by a fragment created once in
 * initView and swapped into fl_content when the radio selection changes. The first tab's fragment
 * is placed on start, and the title bar's back area finishes the activity.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.FragmentStuStuNoDealManager;
import com.example.hotelmanager_shangqiu.fragments.FragmentStuStuYiDealManager;

import java.util.ArrayList;

public class StuSleepManagementActivity extends FragmentActivity {
    private Context context;
    private LinearLayout title_back;
    /**
     * Index 0 holds the 未处理 fragment and index 1 the 已处理 one. The listener maps radio ids to these
     * positions, so the order of the adds matters.
     */
    private ArrayList<Fragment> fragments;
    private FrameLayout fl_content;
    private RadioGroup select;
    private RadioButton rbt_nodeal;
    private RadioButton rbt_yi_deal;
    private FragmentManager manager;
    private TextView title_text;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_stu_sleepmanager);
        context = this;
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        select = (RadioGroup) findViewById(R.id.select);
        rbt_nodeal = (RadioButton) findViewById(R.id.rbt_nodeal);
        rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);
        rbt_nodeal.setText("未处理");
        rbt_yi_deal.setText("已处理");
        manager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        fragments.add(new FragmentStuStuNoDealManager());
        fragments.add(new FragmentStuStuYiDealManager());
        // Puts the first tab's fragment on screen straight away, before any radio change event
        // fires.
        manager.beginTransaction().replace(R.id.fl_content, fragments.get(0)).commit();
        select.setOnCheckedChangeListener(listener);
    }


    private void initTitle() {
        title_text.setText("归寝管理");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

    }

    private void initListener() {

    }

    /**
     * Assigned as a field initializer, which runs when the activity is constructed, so it is
     * already set when initView registers it.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Defaults to 0, so an unmatched id, such as -1 when the group is cleared, falls back
            // to the 未处理 fragment. Checking rbt_yi_deal gives 1 and shows
            // FragmentStuStuYiDealManager.
            int i = 0;
            switch (checkedId) {

                case R.id.rbt_nodeal:
                    i = 0;
                    break;
                case R.id.rbt_yi_deal:
                    i = 1;
                    break;
            }
            // Pops every back stack entry before the swap, so a tab switch never leaves entries
            // for Back to revisit.
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The same two fragment instances are reused on every switch; replace removes
            // whichever one is in fl_content and adds the chosen one.
            manager.beginTransaction().replace(R.id.fl_content, fragments.get(i))
                    .commit();
        }
    };
}
