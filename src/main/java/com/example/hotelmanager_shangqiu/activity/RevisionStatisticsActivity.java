/*
 * Hub screen for repair statistics. It loads a static layout with a back button and three
 * clickable rows. The activity itself is the click listener, and it maps each row id to a screen
 * through openActivity. It fetches no data, so initData is empty.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/**
 * 报修统计: the staff tile's hub. Each row opens one of the statistics screens: unfinished
 * repairs by age, finished repairs per type, and the good and bad ratings.
 */
public class RevisionStatisticsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout title_back;
    private TextView title_text;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_revision_statistics);
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
    }

    @Override
    public void initTitle() {
        title_text.setText("报修统计");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // All three rows share this listener; the switch in onClick picks the target screen by
        // view id.
        findViewById(R.id.rell_unfinished).setOnClickListener(this);
        findViewById(R.id.rell_finished).setOnClickListener(this);
        findViewById(R.id.rell_evaluation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rell_unfinished:
                openActivity(UnfinishedRepairStatisticsActivity.class);
                break;
            case R.id.rell_finished:
                openActivity(FinishedRepairStatisticsActivity.class);
                break;
            case R.id.rell_evaluation:
                openActivity(MaintenanceEvaluation.class);
                break;
            // Clicks from any other view do nothing.
            default:
                break;
        }
    }
}
