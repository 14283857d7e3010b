/*
 * Shows one-card information with a title, a back button, two history rows and a buy-card button.
 * initView looks up the views and registers the activity itself as the click listener for all
 * three. onClick opens a history screen based on the clicked view's id, and initTitle sets the
 * title text and makes the back area finish the activity.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/**
 * 描述: 我的 ，，一卡通信息
 */
public class OneCardActivity extends Activity implements View.OnClickListener {

    private LinearLayout back;
    private TextView title_text;
    private RelativeLayout rellt_shopping_history;
    private RelativeLayout rellt_recharge_history;
    private Button bt_buycard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.one_crad_activity);
        //初始化控件
        initView();
        //初始化标题
        initTitle();
        //初始化数据
        initData();
        //初始化监听器
        initListener();
    }

    //初始化标题
    public void initTitle() {
        title_text.setText("一卡通信息");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        rellt_shopping_history = (RelativeLayout) findViewById(R.id.rellt_shopping_history);
        rellt_recharge_history = (RelativeLayout) findViewById(R.id.rellt_recharge_history);
        bt_buycard = (Button) findViewById(R.id.bt_buycard);

        // The activity implements View.OnClickListener, so a single onClick handles all three
        // views by their ids.
        rellt_shopping_history.setOnClickListener(this);
        rellt_recharge_history.setOnClickListener(this);
        bt_buycard.setOnClickListener(this);
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        // The shopping-history row opens ShoppingHistoryActivity and the recharge-history row
        // opens SaleHistoryActivity; an id with no matching case takes no action.
        switch (v.getId()) {
            case R.id.rellt_shopping_history:
                startActivity(new Intent(this, ShoppingHistoryActivity.class));
                break;
            case R.id.rellt_recharge_history:
                startActivity(new Intent(this, SaleHistoryActivity.class));
                break;
        }
    }
}
