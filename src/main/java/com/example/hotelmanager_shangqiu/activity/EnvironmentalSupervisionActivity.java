/*
 * A menu screen whose rows each open a separate hygiene-inspection or score-query screen. The
 * BaseActivity hooks inflate the layout, find six clickable rows and set the title. All six rows
 * share this activity as their click listener. onClick picks the target screen from the clicked
 * view's id and starts it with a fresh Intent. The back row has its own listener, which finishes
 * the screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/**
 * 环境卫生监督
 */

public class EnvironmentalSupervisionActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout title_back;
    private TextView title_text;
    private LinearLayout ll_sushe;//卫生检查
    private LinearLayout ll_sushe_achievement;//成绩查询
    private LinearLayout ll_public;//公共区域卫生检查
    private LinearLayout ll_public_achievement;//公共区域卫生成绩查询
    private LinearLayout ll_sushe_ranking;//宿舍卫生成绩排名
    private LinearLayout ll_teacher;//教师卫生检查
    /**
     * The three ranking rows are declared but never looked up or given a listener, so they stay
     * null.
     */
    private LinearLayout ll_teacher_achievement;//教师卫生成绩查询
    private LinearLayout ll_teacher_ranking;//教师卫生成绩排名
    private LinearLayout ll_public_ranking;//公共区域成绩排名

    @Override
    public void initUI() {
        // Inflating the layout is the only work here; the findViewById calls in initView can only
        // find the rows once this content is set.
        setContentView(R.layout.activity_environment_super);
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        ll_sushe = (LinearLayout) findViewById(R.id.ll_sushe);
        ll_teacher = (LinearLayout) findViewById(R.id.ll_teacher);
        ll_public = (LinearLayout) findViewById(R.id.ll_public);
        ll_sushe_achievement = (LinearLayout) findViewById(R.id.ll_sushe_achievement);
        ll_teacher_achievement = (LinearLayout) findViewById(R.id.ll_teacher_achievement);
        ll_public_achievement = (LinearLayout) findViewById(R.id.ll_public_achievement);

        // Registering the same listener on every row means onClick must tell them apart by view
        // id, so each row id needs a matching case below.
        ll_sushe.setOnClickListener(this);
        ll_teacher.setOnClickListener(this);
        ll_public.setOnClickListener(this);
        ll_sushe_achievement.setOnClickListener(this);
        ll_teacher_achievement.setOnClickListener(this);
        ll_public_achievement.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitle() {
        // Sets a fixed title; tapping the back row just finishes this screen and returns to
        // whatever launched it.
        title_text.setText("环境监督");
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
        // A single blank Intent is filled in by whichever case matches. An id with no case leaves
        // it unused, and nothing is started.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.ll_sushe://新生卫生检查
                // context is not declared in this class, so it comes from BaseActivity; it serves
                // as the package context for each explicit Intent.
                intent.setClass(context, NewSanitationCheckAndHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_sushe_achievement://宿舍成绩查询
                intent.setClass(context, HealthAchievementsDormitoriesActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_teacher://教师卫生检查
                intent.setClass(context, TeacherHygieneActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_teacher_achievement://教师卫生成绩查询
                intent.setClass(context, TeachersHealthAchievementsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_public://公共区域检查
                intent.setClass(context, CommunalHygieneAndHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_public_achievement://公共区域成绩查询
                intent.setClass(context, PublicHealthAchievementsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
