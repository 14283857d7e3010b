/*
 * Shows a screen whose single button opens XuefeiBalabceActivity, while the back area in the title
 * bar finishes the activity. initView must run before initTitle and initListener, since both use
 * the views it binds.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/*学费缴费处
 */
public class XuefeiPaymentActivity extends Activity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title_text;
    private Context context;
    private Button common_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setContentView(R.layout.activity_pay_xuefei);
        context = this;
        initView();
        initTitle();
        initListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        common_btn = (Button) findViewById(R.id.common_btn);
    }

    private void initTitle() {
        title_text.setText("学费缴费");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {
        common_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is built on every click but started only for common_btn, the one view this
        // listener is registered on.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.common_btn:
                intent.setClass(context, XuefeiBalabceActivity.class);
                startActivity(intent);
                break;
        }
    }
}
