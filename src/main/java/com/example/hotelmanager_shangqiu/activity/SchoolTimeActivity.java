/*
 * Plain Activity with no title bar that shows the schoole_time_activity layout, sets the title
 * text, and closes when the back area is tapped. onCreate calls initView before initTitle because
 * initTitle uses the views that initView looks up; initData and initListener are empty.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

public class SchoolTimeActivity extends Activity {
    private LinearLayout back;
    private TextView title_text;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.schoole_time_activity);
        context = this;
        // Must run before initTitle, which dereferences back and title_text.
        initView();
        initTitle();
        initListener();
        initData();
    }

    public void initTitle() {
        title_text.setText("校车班车");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
    }

    public void initData() {
    }

    public void initListener() {

    }
}
