/*
 * Shows the sanitation scoring screen with two tabs, 卫生打分 and 打分记录, backed by a
 * NewSanitationCheckFragment and a NewSanitationCheckHistoryFragment that are swapped in the
 * fl_content container. The fragments are built once in initView and the first one is shown at
 * start. The radio listener swaps in the fragment that matches the checked button, and the back
 * view finishes the activity.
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
import com.example.hotelmanager_shangqiu.fragments.NewSanitationCheckFragment;
import com.example.hotelmanager_shangqiu.fragments.NewSanitationCheckHistoryFragment;

import java.util.ArrayList;

/**
 * 卫生检查,以及历史记录
 */
public class NewSanitationCheckAndHistoryActivity extends FragmentActivity {
    private LinearLayout back;
    private RadioButton mDialUp;
    private RadioButton mContacts;
    private RadioGroup mSelect;
    private FragmentManager fm;
    /**
     * Position 0 is the scoring fragment and position 1 the history fragment.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come after requestWindowFeature, because the title feature can only be requested
        // before content is set.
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
        // This layout uses the ids back, dialUp and contacts rather than the title_back and rbt_
        // ids of the other supervision screens.
        back = (LinearLayout) findViewById(R.id.back);
        mDialUp = (RadioButton) findViewById(R.id.dialUp);
        mContacts = (RadioButton) findViewById(R.id.contacts);
        mSelect = (RadioGroup) findViewById(R.id.select);
        mSelect.setOnCheckedChangeListener(listener);
        mDialUp.setText("卫生打分");
        mContacts.setText("打分记录");

        /**
         * 获取fragment管理器
         */
        fm = getSupportFragmentManager();
        fragments = new ArrayList<Fragment>();
        fragments.add(new NewSanitationCheckFragment());
        fragments.add(new NewSanitationCheckHistoryFragment());

        FragmentTransaction transaction = fm.beginTransaction();
        // The scoring fragment is shown first so the container has content before any button is
        // checked.
        transaction.replace(R.id.fl_content, fragments.get(0));
        transaction.commit();

        mSelect.setOnCheckedChangeListener(listener);
    }


    /**
     * Created during construction, so it is non-null when initView registers it; fm is only read
     * inside the callback, after initView has assigned it.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Checking dialUp maps to 0 and contacts to 1; any other id stays at 0.
            int position = 0;
            switch (checkedId) {
                case R.id.dialUp:
                    position = 0;
                    break;
                case R.id.contacts:
                    position = 1;
                    break;
            }

            // Popping the whole back stack before the replace leaves no earlier tab state for Back
            // to restore.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fl_content, fragments.get(position));
            transaction.commit();
        }
    };

}
