/*
 * Shows a fixed about screen: it sets the title, closes on back, prints the version name that
 * Tools reads, and opens the product introduction when its row is tapped.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.Tools;

/**
 * 关于我们: the app's name, its version and a short description; 产品介绍 opens
 * ChanPingJIeShaoActivity.
 */
public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_us_activity);
        ((TextView) findViewById(R.id.title_text)).setText("关于我们");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + Tools.getVersionName(this));
        findViewById(R.id.ll_product).setOnClickListener(
                v -> startActivity(new Intent(this, ChanPingJIeShaoActivity.class)));
    }
}
