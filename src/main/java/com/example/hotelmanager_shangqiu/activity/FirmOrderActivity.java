/*
 * Shows an order-confirmation screen titled 美食, with a one-row list, an address row and a confirm
 * button. Tapping the address row opens AddAddressActivity, and tapping the confirm button opens
 * ApplyActivity; neither intent carries extras. onCreate runs initView first because it binds the
 * views and sets the adapter that the later steps rely on. The adapter always reports a single row
 * and inflates list_item_txt without writing any text into it. initData has an empty body.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/**
 * 确定订单
 *
 */
public class FirmOrderActivity extends Activity {

	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	private LinearLayout llout_yes;
	/**显示地址*/
	private RelativeLayout rell_address;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_firmorder);
		context = this;
		initView();
		initTitle();
		initData();
		initListener();
	}
	
	private void initView(){
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		rell_address = (RelativeLayout) findViewById(R.id.rell_address);
		llout_yes = (LinearLayout) findViewById(R.id.llout_yes);
		/**listView控件*/
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		// Setting the adapter during view setup is possible because the row count is fixed and
		// waits on no data.
		MyAdapter myadapter = new MyAdapter();
		elsetion_list.setAdapter(myadapter);
	}
	
	private void initTitle(){
		title_text.setText("美食");
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initListener(){
		/**地址*/
		rell_address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An explicit intent with no extras, so AddAddressActivity receives nothing from
				// this screen.
				Intent intent = new Intent();
				intent.setClass(context,AddAddressActivity.class);
				startActivity(intent);
			}
		});
		llout_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Also carries no extras, so ApplyActivity gets no order details from here.
				Intent intent = new Intent();
				intent.setClass(context,ApplyActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void initData(){
		
	}
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The list always has exactly one row, whatever else the screen holds.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is the recycled row; it is inflated only when the list has none to reuse, and
			// its holder lives in the tag.
			ViewHolder holder = null;
			// 如果没有就创建
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_txt, null);
				holder = new ViewHolder();
				holder.tv_food = (TextView) convertView.findViewById(R.id.tv_food);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The holder's text views are looked up but never written, so the row keeps the text
			// from its layout.
			return convertView;
		}
		class ViewHolder{
			public TextView tv_food;
			public TextView tv_time;
		}
	}

}
