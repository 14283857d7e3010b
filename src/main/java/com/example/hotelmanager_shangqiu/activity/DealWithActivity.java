/*
 * Switches one content area between two fragments, unprocessed ("未处理") and processed ("已处理"),
 * using a two-button radio group. initView creates both fragments once, puts the first into
 * R.id.fl_content, and labels the buttons. The listener maps the checked button to an index and
 * replaces the container with the fragment at that index. The same two fragment instances are
 * reused on every switch.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.WeiDealWithFragment;
import com.example.hotelmanager_shangqiu.fragments.YiDealWithFragment;

import java.util.ArrayList;

public class DealWithActivity extends FragmentActivity {

    private LinearLayout llout_query;
    private LinearLayout llout_screen;
    private RadioButton mDialUp;
    private RadioButton mContacts;
    private FragmentManager fm;
    private LinearLayout back;
    private RadioGroup mSelect;
    /**
     * Index 0 is the unprocessed fragment and index 1 the processed one; the listener's switch
     * depends on this order.
     */
    private ArrayList<Fragment> fragments;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dealwith);
        context = this;
        initView();
        initTitle();
        initListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        mDialUp = (RadioButton) findViewById(R.id.dialUp);
        mContacts = (RadioButton) findViewById(R.id.contacts);
        mSelect = (RadioGroup) findViewById(R.id.select);
        // The listener is a field initializer, so it already exists when onCreate reaches this
        // line.
        mSelect.setOnCheckedChangeListener(listener);

        mDialUp.setText("未处理");
        mContacts.setText("已处理");

        fm = getSupportFragmentManager();
        //将fragment添加到集合中
        fragments = new ArrayList<Fragment>();
        fragments.add(new WeiDealWithFragment());
        fragments.add(new YiDealWithFragment());

        FragmentTransaction transaction = fm.beginTransaction();
        // Shows the unprocessed fragment first, matching the initial tab.
        transaction.replace(R.id.fl_content, fragments.get(0));
        transaction.commit();
    }

    private void initTitle() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    private void initListener() {

    }

    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Starts at 0, so a checked id outside the switch falls back to the first fragment.
            int index = 0;

            switch (checkedId) {
                case R.id.dialUp:
                    index = 0;
                    break;
                case R.id.contacts:
                    index = 1;
                    break;

            }
            // 清空栈中数据
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Replaced without addToBackStack, so Back leaves the activity instead of stepping
            // through earlier tabs.
            fm.beginTransaction().replace(R.id.fl_content, fragments.get(index)).commit();
        }
    };
}
