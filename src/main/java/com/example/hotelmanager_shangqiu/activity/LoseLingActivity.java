/*
 * Shows a menu of four tappable tiles, each opening a lost-item screen. The stored "errorCode",
 * read in initView, decides whether the fourth tile is shown, what iv_1 and tv_1 display, and
 * where the second tile leads.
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
import com.example.hotelmanager_shangqiu.util.SpUtils;

public class LoseLingActivity extends Activity implements View.OnClickListener {
	private Context context;
	private LinearLayout back;
	private TextView title_text,tv_1;
	private LinearLayout	image1,image2,image3,image4;
	private ImageView iv_1;
	private String errorCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lose_ling_activity);
		// context must be set before initView, which passes it to SpUtils to read errorCode.
		// initView must also run before initTitle and initLIstener, because they use the views it
		// looks up.
		context = LoseLingActivity.this;
		initView();
		initTitle() ;
		initData() ;
		initLIstener();
	}

	
	private void initTitle() {
		title_text.setText("失物招领") ;
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		errorCode = SpUtils.getSp(context, "errorCode");
		back = (LinearLayout)findViewById(R.id.title_back);
		title_text= (TextView) findViewById(R.id.title_text);
		image1= (LinearLayout)findViewById(R.id.image1);
		image2= (LinearLayout)findViewById(R.id.image2);
		image3= (LinearLayout)findViewById(R.id.image3);
		image4= (LinearLayout)findViewById(R.id.image4);
		iv_1= (ImageView)findViewById(R.id.iv_1);
		tv_1= (TextView)findViewById(R.id.tv_1);
		// When errorCode is "2", image4 is hidden but still takes up its layout space (INVISIBLE,
		// not GONE), and iv_1 and tv_1 get a different icon and label. image2's target also
		// changes in onClick.
		if ("2".equals(errorCode)) {
			image4.setVisibility(View.INVISIBLE);
			iv_1.setBackgroundResource(R.drawable.zhaoling_list);
			tv_1.setText("招领列表");
		} else {
			image4.setVisibility(View.VISIBLE);
		}
	}

	/**
	 *设置点击事件
	 */
	private void initLIstener() {
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

	}
	/**
	 * 跳转
	 */
	@Override
	public void onClick(View v) {
		// One Intent is shared by all cases, and its target class is set per clicked tile. An id
		// not listed falls to default and starts nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.image1:
			intent.setClass(context,LoseIssueActivity.class);
			startActivity(intent);
			break;
		case R.id.image2:
			// With errorCode "2", the second tile opens the same list that image4 opens, since
			// image4 is hidden in that mode.
			if ("2".equals(errorCode)) {
				intent.setClass(context,LoseFindingGoodsListActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(context,LoseFindingActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.image3:
			intent.setClass(context,LoseGoodsListActivity.class);
			startActivity(intent);
			break;
		case R.id.image4:
			intent.setClass(context,LoseFindingGoodsListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
