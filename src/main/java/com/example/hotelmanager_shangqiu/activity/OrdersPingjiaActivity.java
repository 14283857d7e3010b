/*
 * Lets the user rate an order with a star bar and a text, checked only on this screen. The rating
 * listener keeps the latest whole-star count in a field, and the publish button reads that field
 * together with the trimmed text. No request is sent: a complete form shows a success toast and
 * closes the screen.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.view.RatingBar;

/**
 * 评价订单: rates an order awaiting review (opened from WaitingEvaluateActivity). Like
 * FaPingjiaActivity it publishes locally: a rating and a text are needed, then 发布成功.
 */
public class OrdersPingjiaActivity extends Activity {

	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private RatingBar ratingBar1;
	private EditText et_content;
	private Button common_btn;
	/**
	 * Whole stars from the last rating change. It stays 0 until the bar reports a rating, and the
	 * button treats 0 as not rated.
	 */
	private int star;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_orders_pingjia);
		context = this;
		initView();
		initTitle();
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		et_content = (EditText) findViewById(R.id.et_content);
		common_btn = (Button) findViewById(R.id.common_btn);
	}

	private void initTitle() {
		title_text.setText("评价订单");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initListener() {
		ratingBar1.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(float ratingCount) {
				// The cast truncates the float, so a fractional rating below 1 becomes 0 and is
				// refused like no rating, while 3.5 would count as 3.
				star = (int) ratingCount;
			}
		});
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so content made only of spaces counts as empty.
				if (star == 0 || TextUtils.isEmpty(et_content.getText().toString().trim())) {
					ToastUtils.toast(context, "请完善评价信息");
				} else {
					ToastUtils.toast(context, "发布成功");
					finish();
				}
			}
		});
	}
}
