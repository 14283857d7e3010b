/*
 * Shows a fixed three-cell secondhand-market menu and routes each tap to the matching screen.
 * initData fills arrlists with three labels and binds them to the grid through MyAdapter.
 * MyAdapter picks each cell's icon from the label text, and the click listener in initListener
 * picks the target activity from the same text. The labels therefore act as keys shared by the
 * adapter and the listener.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

import java.util.ArrayList;
import java.util.List;

public class SecondhandMarketActivity extends BaseActivity{
	
	private Context context;
	//网络请求队列
	private RequestQueue queue;
	
	private LinearLayout back;
	private TextView title_text;
	private GridView first_my_service;
	/**
	 * Holds the display labels, which also serve as lookup keys: getView and onItemClick compare
	 * against the same literal strings, so renaming a label means changing all three places.
	 */
	private ArrayList<String> arrlists = new ArrayList<String>();

	@Override
	public void initUI() {
		setContentView(R.layout.activity_secondhand_market);
		context=this;
		queue = NoHttp.newRequestQueue();
	}
	@Override
	protected void onDestroy() {
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}
	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		first_my_service=(GridView) findViewById(R.id.first_my_service);
	}
	@Override
	public void initTitle() {
		title_text.setText("二手市场");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void initData() {
		// Appends without clearing, so each call to initData adds three more cells to the grid.
		arrlists.add("我要发布");
		arrlists.add("求购列表");
		arrlists.add("出售列表");
		MyAdapter adapter = new MyAdapter(arrlists);
		first_my_service.setAdapter(adapter);
	}
	
	class MyAdapter extends DefaultListBaseAdapter{
		
		public MyAdapter(List aList) {
			super(aList);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the two child views only for a new cell; recycled cells take
			// their holder back from the view tag.
			if (convertView==null) {
				convertView = View.inflate(context, R.layout.approve_center_activity_list, null);
				holder = new ViewHolder();
				holder.img = (ImageView)convertView.findViewById(R.id.gv_image);
				holder.text = (TextView)convertView.findViewById(R.id.gv_text);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			String gvList = arrlists.get(position);
			
			holder.text.setText(gvList);
			// The icon is chosen by exact label match; a label with no branch here keeps whatever
			// background its recycled view last had.
			if ("我要发布".equals(gvList)) {
				holder.img.setBackgroundResource(R.drawable.mefabu);
			} else if ("求购列表".equals(gvList)) {
				holder.img.setBackgroundResource(R.drawable.qiugo);
			} else if ("出售列表".equals(gvList)) {
				holder.img.setBackgroundResource(R.drawable.chushou);
			}
			return convertView;
		}
	}
	
	class ViewHolder {
		ImageView img;
		TextView  text;
	}
	
	@Override
	public void initListener() {
		first_my_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				
				String clikStr = arrlists.get(position);
				Intent intent = new Intent();
				// Both list entries open PurchaseListActivity, told apart only by the "Type"
				// extra: the purchase-request label sends "求购", the for-sale label sends "出售".
				if ("我要发布".equals(clikStr)) {
					intent.setClass(context, MeGoingReleaseActivity.class);
					startActivity(intent);
				} else if ("求购列表".equals(clikStr)) {
					intent.setClass(context, PurchaseListActivity.class);
					intent.putExtra("Type", "求购");
					startActivity(intent);
				} else if ("出售列表".equals(clikStr)) {
					intent.setClass(context, PurchaseListActivity.class);
					intent.putExtra("Type", "出售");
					startActivity(intent);
				}
			}
		});
		
	}
}
