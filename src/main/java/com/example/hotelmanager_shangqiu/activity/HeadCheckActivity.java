/*
 * Hosts three review lists (pending, agreed and rejected) and swaps them in one container as the
 * radio buttons change. The three fragment instances are made once in initView, and the first is
 * shown by default. Each selection then clears the back stack and replaces the container's content
 * with the instance at the matching index.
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
import com.example.hotelmanager_shangqiu.fragments.HeadCheckAgreeFragment;
import com.example.hotelmanager_shangqiu.fragments.HeadCheckFragment;
import com.example.hotelmanager_shangqiu.fragments.HeadCheckRejectFragment;

import java.util.ArrayList;

public class HeadCheckActivity extends FragmentActivity {
    private FragmentManager fm;
    /**
     * Kept for the activity's life and reused, so returning to a tab shows the same fragment
     * instance; indexes 0 to 2 follow the radio-button order.
     */
    private ArrayList<Fragment> fragments;
    private LinearLayout back,llout_search;
    private TextView title_text;
    private RadioGroup mSelect;
    private RadioButton rbt_check;
    private RadioButton rbt_deal;
    private RadioButton rbt_yi_deal;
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
        title_text.setText("室长审核");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        back = (LinearLayout)findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        rbt_check = (RadioButton) findViewById(R.id.rbt_check);
        rbt_deal = (RadioButton) findViewById(R.id.rbt_deal);
        rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);
        mSelect = (RadioGroup) findViewById(R.id.select);
        // listener is a field initialised when the activity is constructed, so it is already set
        // when onCreate reaches here.
        mSelect.setOnCheckedChangeListener(listener);

        rbt_check.setText("待审核");
        rbt_deal.setText("已同意");
        rbt_yi_deal.setText("已驳回");

        fm = getSupportFragmentManager();
        fragments = new ArrayList<Fragment>();
        //创建3个fragment
        fragments.add(new HeadCheckFragment());
        fragments.add(new HeadCheckAgreeFragment());
        fragments.add(new HeadCheckRejectFragment());
        //加载默认的页面
        FragmentTransaction transaction = fm.beginTransaction();
        // The pending list is placed in fl_content before any button is checked.
        transaction.replace(R.id.fl_content, fragments.get(0));
        transaction.commit();
        mSelect.setOnCheckedChangeListener(listener);
    }

    private void initListener() {
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // index starts at 0, so an id outside the switch shows the pending list. After
            // choosing, the handler pops every back-stack entry and replaces the container without
            // adding to the back stack.
            int index = 0;

            switch (checkedId) {
                case R.id.rbt_check:
                    index = 0;
                    break;
                case R.id.rbt_deal:
                    index = 1;
                    break;
                case R.id.rbt_yi_deal:
                    index = 2;
                    break;
            }

            //清除回退栈
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);


            //替换在制定容器中的fragment
            fm.beginTransaction().replace(R.id.fl_content, fragments.get(index)).commit();
        }
    };
}
