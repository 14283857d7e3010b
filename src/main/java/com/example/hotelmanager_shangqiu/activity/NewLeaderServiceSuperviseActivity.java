/*
 * Hosts two tabs, labelled 未督促 and 已督促, that swap a NoDucuFragment and a YiDucuFragment in the
 * fl_content container. Both fragments are created once in initView, and the same instances are
 * swapped back in on every tab change. The back view in the title bar finishes the activity, and
 * the request queue created in onCreate is stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.NoDucuFragment;
import com.example.hotelmanager_shangqiu.fragments.YiDucuFragment;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

import java.util.ArrayList;

/**
 * 服务监督
 */
public class NewLeaderServiceSuperviseActivity extends FragmentActivity {

    private LinearLayout back;
    private TextView title_text;
    private ListView elsetion_list;

    private RadioButton rbt_newest;
    private RadioButton rbt_hottest;
    private RadioGroup mSelect;
    private FragmentManager fm;
    /**
     * Index 0 holds the 未督促 fragment and index 1 the 已督促 fragment; the radio listener maps button
     * ids to these indexes.
     */
    private ArrayList<Fragment> fragments;
    private RequestQueue queue;
    private String userid;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must follow requestWindowFeature, because window features can no longer be requested
        // once content has been set.
        setContentView(R.layout.activity_new_shouli);
        this.context = this;
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        initData();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        rbt_newest = (RadioButton) findViewById(R.id.rbt_newest);
        rbt_hottest = (RadioButton) findViewById(R.id.rbt_hottest);
        // The shared layout's buttons are given this screen's labels here.
        rbt_newest.setText("未督促");
        rbt_hottest.setText("已督促");

        mSelect = (RadioGroup) findViewById(R.id.select);

        /**
         * 获取fragment管理器
         */
        fm = getSupportFragmentManager();
        fragments = new ArrayList<Fragment>();
        fragments.add(new NoDucuFragment());
        fragments.add(new YiDucuFragment());

        FragmentTransaction transaction = fm.beginTransaction();
        // Fragment 0 is shown at start, so the container is filled before any tab is picked.
        transaction.replace(R.id.fl_content, fragments.get(0));
        transaction.commit();

        mSelect.setOnCheckedChangeListener(listener);

    }

    /**
     * As a field initializer it exists before onCreate registers it. It reads fm only when a tab
     * changes, which is after initView has set fm.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any id other than the two buttons falls back to position 0.
            int position = 0;
            switch (checkedId) {
                case R.id.rbt_newest:
                    position = 0;
                    break;
                case R.id.rbt_hottest:
                    position = 1;
                    break;
            }

            // A null name with the inclusive flag pops every back stack entry, so the replace
            // below leaves no earlier state for the back button to return to.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fl_content, fragments.get(position));
            transaction.commit();
        }
    };

    private void initTitle() {
        title_text.setText("服务监督");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

    }

    @Override
    protected void onDestroy() {
        // The queue is stopped before the superclass teardown runs.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }


}
