/*
 * Entry screen for paying electricity. onCreate removes the title bar, sets activity_pay_dianfei
 * and wires the back and settle buttons. The activity handles the settle button's click itself and
 * opens DianfeiBalabceActivity, while back simply finishes this screen.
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

/**
 * 电费缴费
 *
 */
public class DianfeiPaymentActivity extends Activity implements View.OnClickListener{
	private Context context;
	private LinearLayout back;/*左上返回按钮*/
	private TextView title_text;/*中间文字*/
	private Button common_btn;//结算
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay_dianfei);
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
		title_text.setText("电费缴费");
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
		// A new Intent is built on every click but used only when the id matches common_btn.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.common_btn:
			intent.setClass(context, DianfeiBalabceActivity.class);
			// This screen stays on the back stack under the settlement screen, so going back from
			// there returns here.
			startActivity(intent);
			break;
			
		}
	}
}
