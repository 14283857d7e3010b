/*
 * Shows one of two query fragments in a single frame, and a two-button radio group relabelled "电费"
 * and "水费" switches between them. onCreate hides the title bar and inflates the layout. It then
 * calls initView, which finds the views, builds both fragments and shows the first. initTitle
 * comes next and wires the back row, so it depends on initView having assigned that field.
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

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.fragments.PowerrateQuerryFragment;
import com.example.hotelmanager_shangqiu.fragments.WaterrateQuerryFragment;

import java.util.ArrayList;

/**
 * 电费查询
 */

public class ElectricityInquiryActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView; if content already exists
        // the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_electricity_inquiry);
        this.context = this;
        initView();
        // Must follow initView, because it dereferences back, which initView assigns.
        initTitle();
        initData();
        iitListener();
    }

    private void initData() {
    }

    private void iitListener() {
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
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        mDialUp = (RadioButton) findViewById(R.id.dialUp);
        mContacts = (RadioButton) findViewById(R.id.contacts);
        mSelect = (RadioGroup) findViewById(R.id.select);
        mDialUp.setText("电费");
        mContacts.setText("水费");
        // listener is a field initializer that runs when the activity is constructed, so it is
        // already non-null by the time onCreate reaches this line.
        mSelect.setOnCheckedChangeListener(listener);
        manager = getSupportFragmentManager();
        // Both fragments are created once here and then reused; each radio switch swaps the same
        // two instances in and out.
        arrayList = new ArrayList<>();
            arrayList.add(new PowerrateQuerryFragment());
            arrayList.add(new WaterrateQuerryFragment());
            manager.beginTransaction().replace(R.id.fl_content, arrayList.get(0)).commit();
        }

        private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //这里的checkedId就是选中RadioButton的id
                int real_id = checkedId == R.id.contacts ?  1 : 0;
                manager.popBackStack();
                manager.beginTransaction().replace(R.id.fl_content, arrayList.get(real_id)).commit();
            }
        };

        private LinearLayout back;
        private RadioGroup mSelect;
        private RadioButton mDialUp;
        private RadioButton mContacts;
        private FragmentManager manager;
        private FrameLayout fl_content;
        /**
         * Index 0 holds the power query fragment and index 1 the water query fragment; the
         * listener's real_id relies on this order.
         */
        private ArrayList<Fragment> arrayList;
        private Context context;
    }
