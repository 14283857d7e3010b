/*
 * Two-tab screen that switches between a write-opinion fragment and a look-opinion fragment inside
 * one FrameLayout. initView creates both fragments once, adds the first only when the container is
 * empty, and registers the RadioGroup listener. Each change of checked button clears the back
 * stack and replaces the container's content with the matching fragment. The title back button
 * simply finishes the activity.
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
import com.example.hotelmanager_shangqiu.fragments.LookOPtionsFragment;
import com.example.hotelmanager_shangqiu.fragments.WriteOPtionsFragment;

import java.util.ArrayList;

/**
 * 工作意见
 */
public class WorkingOpinionsActivity extends FragmentActivity {
    private Context context;
    private LinearLayout title_back;
    private TextView title_text;
    private RadioGroup rgTab;

    private RadioButton rb_write_options, rb_look_options;
    private FragmentManager manager;

    private FrameLayout fllout;
    private ArrayList<Fragment> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_work_options);

        context = WorkingOpinionsActivity.this;
        manager = getSupportFragmentManager();

        // manager is assigned before initView because initView uses it to add the first fragment.
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initView() {
        fllout = (FrameLayout) findViewById(R.id.fllout);

        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);

        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rb_write_options = (RadioButton) findViewById(R.id.rb_write_options);
        rb_look_options = (RadioButton) findViewById(R.id.rb_look_options);

        // Index 0 is the write fragment and index 1 is the look fragment. The listener maps button
        // ids to these indexes and reuses the same instances on every switch.
        arrayList = new ArrayList<>();
        arrayList.add(new WriteOPtionsFragment());
        arrayList.add(new LookOPtionsFragment());
        // After the activity is recreated, the fragment manager restores the fragment already in
        // fllout, so adding another one here would stack a second fragment on top of it.
        if (manager.findFragmentById(R.id.fllout) == null) {
            manager.beginTransaction().add(R.id.fllout, arrayList.get(0)).commit();
        }
        rgTab.setOnCheckedChangeListener(listener);
    }

    private void initTitle() {
        title_text.setText("工作意见");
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
     * As a field initializer this listener exists before onCreate runs, so initView can register
     * it.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only rb_look_options selects index 1; any other checked id, including
            // rb_write_options, selects the write fragment.
            int index = checkedId == R.id.rb_look_options ? 1 : 0;
            // Passing null with POP_BACK_STACK_INCLUSIVE pops every back-stack entry before the
            // swap.
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            manager.beginTransaction().replace(R.id.fllout, arrayList.get(index)).commit();
        }
    };

}
