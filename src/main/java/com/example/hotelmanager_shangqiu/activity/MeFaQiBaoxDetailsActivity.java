package com.example.hotelmanager_shangqiu.activity;

import android.content.Intent;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.DormScreenUtil;

/**
 * One repair item of 与我相关 / 我发起的: what was reported, by which student, its state and time,
 * all from the extras content, s_id, tag, state and time.
 */
public class MeFaQiBaoxDetailsActivity extends BaseActivity {

    @Override
    public void initUI() {
        setContentView(R.layout.details_baox);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_tag)).setText(intent.getStringExtra("tag"));
        ((TextView) findViewById(R.id.tv_xuehao)).setText(intent.getStringExtra("s_id"));
        ((TextView) findViewById(R.id.tv_applyState)).setText(intent.getStringExtra("state"));
        ((TextView) findViewById(R.id.tv_time)).setText(intent.getStringExtra("time"));
        ((TextView) findViewById(R.id.tv_content)).setText(intent.getStringExtra("content"));
    }

    @Override
    public void initTitle() {
        DormScreenUtil.title(this, "报修详情");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
