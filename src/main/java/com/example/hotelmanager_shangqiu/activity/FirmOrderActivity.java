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

	/**
	 * The list always shows one row; the address row and the confirm row each open another screen.
	 */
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
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_firmorder);
		context = this;
		// initView runs first because initTitle and initListener use the views it looks up.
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
		// The adapter needs no data, so it is attached as soon as the list is found; getCount is
		// fixed at 1.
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
			public void onClick(View arg0) {
				// No extras are put on this intent, so AddAddressActivity gets nothing from this
				// screen.
				Intent intent = new Intent();
				intent.setClass(context,AddAddressActivity.class);
				startActivity(intent);
			}
		});
		llout_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Also started without extras; no order data is passed to ApplyActivity.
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
			return 1;
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// arg1 is the recycled row; it is inflated only when the list has none to reuse, and
			// its holder lives in the tag.
			ViewHolder holder = null;
			// 如果没有就创建
			if (arg1 == null) {
				arg1 = View.inflate(context,
						R.layout.list_item_txt, null);
				holder = new ViewHolder();
				holder.tv_food = (TextView) arg1.findViewById(R.id.tv_food);
				holder.tv_time = (TextView) arg1.findViewById(R.id.tv_time);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			return arg1;
		}
		class ViewHolder{
			public TextView tv_food;
			public TextView tv_time;
		}
	}

}
