/*
 * Shows the entry menu of the online restaurant. onCreate hides the window title, inflates the
 * layout, then finds the views, sets the title and back action, and wires each of the five rows to
 * start its own activity. The calls must keep this order, because initTitle and initListener use
 * the fields that initView fills. One shared helper, open, gives every row the same click
 * behaviour; only the target class differs.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/**
 * 网上餐厅: the entry of the online restaurant. Each row opens one of its screens: the food list,
 * the restaurant search, the shopping cart, my orders and the orders awaiting a review.
 */
public class OnlineRestaurantFirstActivity extends Activity {

	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private LinearLayout ll_meishi;
	private LinearLayout ll_sousuo;
	private LinearLayout ll_gouwuche;
	private LinearLayout ll_dingdan;
	private LinearLayout ll_pingjia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_online_restaurant_first);
		// Kept so the anonymous listeners can start activities; inside a listener, this would be
		// the listener and not the activity.
		context = this;
		initView();
		initTitle();
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		ll_meishi = (LinearLayout) findViewById(R.id.ll_meishi);
		ll_sousuo = (LinearLayout) findViewById(R.id.ll_sousuo);
		ll_gouwuche = (LinearLayout) findViewById(R.id.ll_gouwuche);
		ll_dingdan = (LinearLayout) findViewById(R.id.ll_dingdan);
		ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
	}

	private void initTitle() {
		title_text.setText("网上餐厅");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initListener() {
		open(ll_meishi, BeautifulyFoodActivity.class);
		open(ll_sousuo, FoodQuerryActivity.class);
		open(ll_gouwuche, ShoppingTrolleyActivity.class);
		open(ll_dingdan, MyOrdersActivity.class);
		open(ll_pingjia, WaitingEvaluateActivity.class);
	}

	/**
	 * Binds one row to start the given screen. screen is final so the anonymous listener can
	 * capture it, and each click starts a new instance with no extras.
	 */
	private void open(LinearLayout row, final Class<?> screen) {
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No result is expected back, and this menu stays open underneath the started
				// screen.
				startActivity(new Intent(context, screen));
			}
		});
	}
}
