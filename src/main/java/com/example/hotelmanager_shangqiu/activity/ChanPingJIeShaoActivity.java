/*
 * Shows a static screen whose only behaviour is its title bar: the title text is set, and tapping
 * the back area closes the activity. onCreate removes the system title, sets the layout, looks up
 * the two title views and then configures them. initTitle depends on that order because it uses
 * the looked-up fields.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

public class ChanPingJIeShaoActivity extends Activity {



    private LinearLayout back;

    private TextView title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chan_ping_jie_shao_activity);
        initView();
        initTitle();
    }

    private void initTitle() {

        title_text.setText("产品介绍");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    private void initView() {

        back = (LinearLayout) findViewById(R.id.title_back);

        title_text = (TextView) findViewById(R.id.title_text);

    }
}
