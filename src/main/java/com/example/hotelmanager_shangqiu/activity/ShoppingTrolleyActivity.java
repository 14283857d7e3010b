/*
 * Shows a fixed three-item cart kept in parallel arrays, adds up the total, and opens
 * FirmOrderActivity on checkout. onCreate binds the views first because the title, data and
 * listener setup all use them.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/**
 * 购物车: the foods picked from the menu (the menu's static sample data), their total, and 去结算
 * leading to the order confirmation.
 */
public class ShoppingTrolleyActivity extends Activity {

	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	private TextView tv_total;
	private LinearLayout llout_jiesuan;
	/**
	 * foods, prices and counts are parallel: index i in each array describes the same item. They
	 * must keep the same length, because the total loop and the adapter both count by
	 * foods.length.
	 */
	private String[] foods = {"红烧排骨饭", "五谷豆浆", "肉夹馍"};
	private int[] prices = {15, 3, 6};
	private int[] counts = {1, 2, 1};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopping_trolley);
		// Must be set before initData, because the adapter inflates rows with it.
		context = this;
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		tv_total = (TextView) findViewById(R.id.tv_total);
		llout_jiesuan = (LinearLayout) findViewById(R.id.llout_jiesuan);
	}

	private void initTitle() {
		title_text.setText("购物车");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		elsetion_list.setAdapter(new MyAdapter());
		int total = 0;
		for (int i = 0; i < foods.length; i++) {
			// With the arrays as given: 15×1 + 3×2 + 6×1 = 27.
			total += prices[i] * counts[i];
		}
		// With that sample data the label reads "合计：￥27".
		tv_total.setText("合计：￥" + total);
	}

	private void initListener() {
		llout_jiesuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Intent carries no extras, so the order screen receives nothing about this
				// cart.
				startActivity(new Intent(context, FirmOrderActivity.class));
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return foods.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the food.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, and all three texts are overwritten below.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_trolley, null);
			}
			((TextView) convertView.findViewById(R.id.tv_name)).setText(foods[position]);
			((TextView) convertView.findViewById(R.id.tv_money)).setText("￥" + prices[position]);
			((TextView) convertView.findViewById(R.id.tv_count)).setText("x" + counts[position]);
			return convertView;
		}
	}
}
