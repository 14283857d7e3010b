/*
 * Hosts a two-tab hygiene screen in which two radio buttons switch a single container between a
 * publicity fragment and a record fragment. initView creates both fragments once and shows the
 * first. The listener then swaps in the fragment matching the checked button, reusing the same
 * instances, and the back row closes the activity.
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
import com.example.hotelmanager_shangqiu.fragments.HealthPublicityFragment;
import com.example.hotelmanager_shangqiu.fragments.PublicRecordFragment;

import java.util.ArrayList;

/**
 * 卫生公示
 */
public class HealthBulletinActivity extends FragmentActivity {

    private RadioGroup mSelect;
    private RadioButton mDialUp, mContacts;
    private FragmentManager fm;
    /**
     * Index 0 is shown for the first button and index 1 for the contacts button; the instances are
     * created once and reused on every switch.
     */
    private ArrayList<Fragment> fragments;
	private LinearLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.health_total_activity);
        // initView must run before initTitle, which uses the back view that initView looks up.
        initView();
		initTitle();
    }

	private void initTitle() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
        // The layout's two buttons are relabelled here for this screen.
        mDialUp.setText("卫生公示");
        mContacts.setText("公示记录");
        //初始化碎片管理器
        fm = getSupportFragmentManager();
        // 初始化碎片数据
        fragments = new ArrayList<Fragment>();
        fragments.add(new HealthPublicityFragment());
        fragments.add(new PublicRecordFragment());
        //开启事物,将碎片放入
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The first fragment is placed at startup without waiting for a check change.
        fragmentTransaction.replace(R.id.fl_content, fragments.get(0));
        fragmentTransaction.commit();
        mSelect.setOnCheckedChangeListener(listener);

    }

    /**
     * Declared as a field initializer, so it already exists when onCreate calls initView and
     * registers it.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int index = 0;
            // Any checked id other than contacts falls back to index 0, the publicity fragment.
            switch (checkedId) {
                case R.id.contacts:
                    index = 1;
                    break;
            }
            //清空回退栈 不保留任何的fragment
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            //开启事物,将碎片放入
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // replace swaps the container's content for the chosen fragment, and the transaction
            // is not added to the back stack.
            fragmentTransaction.replace(R.id.fl_content, fragments.get(index));
            //提交事务
            fragmentTransaction.commit();
        }
    };

}
