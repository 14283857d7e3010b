/*
 * Shows an orders screen whose title bar closes it and whose first row opens
 * OrdersPingjiaActivity. onCreate sets the layout before initView looks up the views, then wires
 * the title and the row listeners.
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

/**
 * 我的订单
 */
public class WaitingEvaluateActivity extends Activity {
	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private ImageView imgview_list;

	private LinearLayout llout;
	private LinearLayout llout1;
	private LinearLayout llout2;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Must come before setContentView on the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_waitevaluate);

		context = this;

		initView();
		initTitle();
		initData();
		initListeter();
	}

	private void initView() {
		// Views are looked up after setContentView, which must run first for findViewById to find
		// them.
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		
		llout1 = (LinearLayout) findViewById(R.id.llout1);
		llout2 = (LinearLayout) findViewById(R.id.llout2);
	}

	private void initTitle() {
		title_text.setText("我的订单");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initListeter() {
		// Each tap starts OrdersPingjiaActivity through an explicit class intent with no extras.
		llout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, OrdersPingjiaActivity.class);
				startActivity(intent);
			}
		});
		llout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	private void initData() {
	}
}
