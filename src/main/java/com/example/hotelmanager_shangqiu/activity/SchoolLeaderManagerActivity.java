/*
 * Menu screen for school leaders that opens one of five query screens. Every menu row shares this
 * activity as its click listener, and onClick chooses the target activity from the clicked view's
 * id. The back button in the title bar has its own listener and just closes the screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/**
 * Description：校领导归寝查询
 */
public class SchoolLeaderManagerActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout title_back;            //左边返回图标
    private TextView title_text;                //title文字

    private LinearLayout ll_sleep_yuanxi;       //院系归寝
    private LinearLayout ll_sleep_person;       //个人查询
    private LinearLayout ll_sleep_yx;           // 楼宇归寝
    private LinearLayout ll_louyu_query;          // 楼宇查询
    private LinearLayout ll_louyu_sleep;            //楼宇管理
    private Context context;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_school_leader);
        context = this;
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        ll_sleep_yuanxi = (LinearLayout)findViewById(R.id.ll_sleep_yuanxi);
        ll_sleep_person = (LinearLayout)findViewById(R.id.ll_sleep_person);
        ll_sleep_yx = (LinearLayout)findViewById(R.id.ll_sleep_yx);
        ll_louyu_query = (LinearLayout)findViewById(R.id.ll_louyu_query);
        ll_louyu_sleep = (LinearLayout)findViewById(R.id.ll_louyu_sleep);
        // All five rows use this activity as their listener, so onClick below must handle every
        // one of these ids.
        ll_sleep_yuanxi.setOnClickListener(this);
        ll_sleep_person.setOnClickListener(this);
        ll_sleep_yx.setOnClickListener(this);
        ll_louyu_query.setOnClickListener(this);
        ll_louyu_sleep.setOnClickListener(this);

    }


    @Override
    public void initData() {

    }

    @Override
    public void initTitle() {
        title_text.setText("归寝查询");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click, and only its target class differs between the cases.
        Intent intent = new Intent();
        // An id not listed here starts nothing; the title back button never reaches this method
        // because it has its own listener.
        switch (v.getId()) {
            //院系归寝
            case R.id.ll_sleep_yuanxi:
                intent.setClass(context,SleepFacultyQueryActivity.class);
                startActivity(intent);
                break;
            //个人查询
            case R.id.ll_sleep_person:
                intent.setClass(context,PersonalQueryActivity.class);
                startActivity(intent);
                break;
            //楼宇归寝
            case R.id.ll_sleep_yx:
                intent.setClass(context,SchoolLeaderYxTolayActivity.class);
                startActivity(intent);
                break;
            //楼宇查询
            case R.id.ll_louyu_query:
                intent.setClass(context,SuperDormQueryActivity.class);
                startActivity(intent);
                break;
            //楼宇管理
            case R.id.ll_louyu_sleep:
                intent.setClass(context,SchoolLeaderBuildingTolayActivity.class);
                startActivity(intent);
                break;

        }
    }
}
