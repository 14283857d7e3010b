/*
 * Shows a food search screen whose back button closes it and whose search button checks the input
 * before filling the list. onCreate sets up the window and layout, reads the stored user id,
 * creates a NoHttp request queue, then wires views, the back button and the search listener in
 * that order, because the later steps use views that initView finds. A non-blank query shows a
 * fixed ten-row list, and tapping any row opens the place-and-order screen. onDestroy stops the
 * queue created in onCreate.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

/***
 * 餐厅搜索的Activity
 */
public class FoodQuerryActivity extends Activity {

	private ListView elsetion_list;
	private LinearLayout llout_back;
	private LinearLayout election_ids_query;
	private EditText election_flower_room;
	private TextView title_text;
	private LinearLayout title_back;
	private Context context;
	private RequestQueue queue;
	private String userid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws,
		// so this line has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_supervice_mypublish_querry);
		context=FoodQuerryActivity.this;
		//取出userid
		userid=SpUtils.getSp(this, "USERID");
		//NoHttp的队列
		queue=NoHttp.newRequestQueue();
		// initView must run before initTitle and initListener, since both attach listeners to
		// views it looks up.
		initView();
		initTitle();
		initListener();
	}

	@Override
	protected void onDestroy() {
		// The queue is created in onCreate, so the null check only guards a teardown where
		// onCreate never reached that line.
		if(queue!=null){
			queue.stop();
		}
		super.onDestroy();
	}

	private void initView() {
		llout_back = (LinearLayout) findViewById(R.id.llout_back);
		election_ids_query = (LinearLayout) findViewById(R.id.election_ids_query);
		election_flower_room = (EditText) findViewById(R.id.election_flower_room);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);

	}
	private void initTitle(){
		llout_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initListener() {
		election_ids_query.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes an all-space query count as empty, so "   " shows the toast
				// instead of a list.
				String et_content=election_flower_room.getText().toString().trim();
				if(TextUtils.isEmpty(et_content)){
					ToastUtils.toast(context, "搜索内容不能为空");
				}else{
					// Each search builds a new adapter, so the list is replaced rather than added
					// to, and the typed text is cleared afterwards.
					Myadapter myadapter=new Myadapter();
					elsetion_list.setAdapter(myadapter);
					election_flower_room.setText("");
					//给ListView添加监听
					elsetion_list.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// No extras are put on the intent, so the order screen opens the same
							// way whichever row was tapped.
							Intent intent=new Intent();
							intent.setClass(context, PlaceAndorderActivity.class);
							startActivity(intent);
						}
					});

				}

			}
		});
	}
	class Myadapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count is fixed at ten and does not depend on the search text.
			return 10;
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
			// Only a freshly inflated row looks up its child views; the holder is stored as the
			// tag so a recycled row can fetch it without more findViewById calls.
			if(convertView==null){
				convertView = View.inflate(context,
						R.layout.list_item_onlinecait, null);
				ViewHolder  holder=new ViewHolder();
				holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
				holder.tv_cai_count=(TextView) convertView.findViewById(R.id.tv_cai_count);
				holder.click_people_num=(TextView) convertView.findViewById(R.id.click_people_num);
				convertView.setTag(holder);
			}else{
				ViewHolder holder=(ViewHolder) convertView.getTag();
			}

			return convertView;
		}
		class ViewHolder{
			public TextView tv_title;
			public TextView tv_content;
			public TextView tv_money;
			public TextView tv_cai_count;
			public TextView click_people_num;
		}
	}
}
