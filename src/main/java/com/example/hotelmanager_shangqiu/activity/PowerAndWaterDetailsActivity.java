/*
 * Displays a static details screen for electricity charges: it inflates its layout without a
 * system title bar, labels the custom title bar and makes its back area close the activity. Its
 * data and listener setup steps do nothing, so the screen shows only what the layout itself
 * defines.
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

/**
 * 电费水费详情
 */
public class PowerAndWaterDetailsActivity extends Activity {

    private LinearLayout title_back;
    private TextView title_text;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; calling it afterwards makes the
        // framework throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_powerandwater);
        context=this;
        initView();
        initTitle();
        initData();
        initListener();

    }
    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
    }
    private void initTitle() {
        title_text.setText("电费详情");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whatever activity sits below this one in the back stack.
                PowerAndWaterDetailsActivity.this.finish();
            }
        });
    }
    private void initData() {

    }
    private void initListener() {

    }
}
