/*
 * Shows the freshman guide as a fixed page: it sets the title text and makes the back area finish
 * the activity.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/***
 * 新生指南
 */
public class FreshmanGuideActivity extends Activity {

	private LinearLayout title_back;
	private TextView title_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, since Android rejects window feature requests
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_freshman_guide);
		initView();
		initTitle();
	}

	private void initView() {
		title_back=(LinearLayout) findViewById(R.id.title_back);
		title_text=(TextView) findViewById(R.id.title_text);
	}

	/**
	 * Relies on initView having found title_back and title_text first.
	 */
	private void initTitle() {
		title_text.setText("新生指南");
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
