/*
 * Hosts two tabs that swap one content area between a sanitation-scoring fragment and a
 * scoring-history fragment. Both fragments are created once in initView and kept in a list, and
 * index 0 is shown at start. The radio group listener maps the checked button to a list index,
 * clears the fragment back stack and replaces the container with that fragment.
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
import com.example.hotelmanager_shangqiu.fragments.SanitationCheckFragment;
import com.example.hotelmanager_shangqiu.fragments.SanitationCheckHistoryFragment;

import java.util.ArrayList;

public class SanitationCheckAndHistoryActivity extends FragmentActivity {
    private LinearLayout bed_total;
    private RadioButton mDialUp;
    private RadioButton mContacts;
    private RadioGroup mSelect;
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;
    private LinearLayout back;
    private TextView title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.health_total_activity);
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
        mSelect.setOnCheckedChangeListener(listener);

        mDialUp.setText("卫生打分");
        mContacts.setText("打分记录");

        fm = getSupportFragmentManager();
        fragments = new ArrayList<>();
        // The same two instances are reused on every switch, so replace re-attaches an existing
        // fragment rather than creating one.
        fragments.add(new SanitationCheckFragment());
        fragments.add(new SanitationCheckHistoryFragment());
        //开启事务
        FragmentTransaction ft = fm.beginTransaction();
        //父容器的id
        ft.replace(R.id.fl_content, fragments.get(0));
        ft.commit();
        mSelect.setOnCheckedChangeListener(listener);
    }


    private void initListener() {
    }

    //判断RadioGroup点的哪个选项
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any id other than contacts falls back to index 0, the scoring fragment.
            int position = 0;
            if (checkedId == R.id.contacts) {
                position = 1;
            }
            //把碎片栈中所有的给干光了
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.beginTransaction().replace(R.id.fl_content, fragments.get(position)).commit();
        }
    };
}
