/*
 * Shows a screen with a back area and a publish control. The back area closes the activity. The
 * publish control shows a toast and opens MyFabuDingdanActivity. onCreate runs initView before
 * initTitle and initListeter, because both of those attach click listeners to views that initView
 * looks up.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.ToastUtils;

public class FaPingjiaActivity extends Activity {


    private Context context;
    private LinearLayout title_back;
    private TextView title_text;
    private ImageView imgview_list;
    private LinearLayout fabu;
    private LinearLayout llout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fapingjia);
        context = this;

        initView();
        initTitle();
        initData();
        initListeter();
    }

    private void initView() {
        title_back = findViewById(R.id.title_back);
        title_text = findViewById(R.id.title_text);
        fabu = findViewById(R.id.fabu);

    }
    private void initTitle() {
        title_text.setText("发表评价");

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

        private void initData() {
        }

    private void initListeter() {
        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is not finished here, so pressing back on the opened screen returns
                // to this one.
                ToastUtils.toast(context, "发布成功");
                Intent intent = new Intent();
                intent.setClass(context, MyFabuDingdanActivity.class);
                startActivity(intent);
            }
        });
            }
}
