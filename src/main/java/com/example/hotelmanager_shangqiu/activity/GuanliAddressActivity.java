/*
 * Shows an address editing screen with a title of "编辑地址" and a back area that finishes the
 * activity. onCreate sets the layout, finds the views, wires the title, attaches an adapter and
 * sets a row click listener, in that order. The adapter always reports three rows, each inflated
 * from the address item layout, so the list does not depend on any stored addresses.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;

/***
 * 管理地址的Activity
 */
public class GuanliAddressActivity extends Activity {

	private LinearLayout title_back;
	private TextView title_text;
	private Context context;
	private ListView elsetion_list;
	LinearLayout ll_xiadan,llout_new_pinglun;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_replaceaddress);
		context=GuanliAddressActivity.this;
		// initView runs before initTitle and initData, because they use the title and list views
		// it finds.
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		title_back=(LinearLayout) findViewById(R.id.title_back);
		title_text=(TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}

	private void initTitle() {
		title_text.setText("编辑地址");
		// 返回
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initData() {
		Myadapter myadapter=new Myadapter();
		elsetion_list.setAdapter(myadapter);
	}

	private void initListener() {
		elsetion_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
			}
		});
	}

	class Myadapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Three is a fixed count, so the list always shows three address rows.
			return 3;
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
			// A new row has its name, phone, address, icon and edit/delete views looked up once
			// and kept in a holder set as the row's tag; a recycled row reads the holder back from
			// that tag.
			if(convertView==null){
				convertView = View.inflate(context,
						R.layout.list_item_guanliaddress, null);
				ViewHolder  holder=new ViewHolder();
				holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_phone=(TextView) convertView.findViewById(R.id.tv_phone);
				holder.tv_address=(TextView) convertView.findViewById(R.id.tv_address);
				holder.img_tuyuan=(ImageView) convertView.findViewById(R.id.img_tuyuan);
				holder.img_duigou=(ImageView) convertView.findViewById(R.id.img_duigou);
				holder.lloot_bianji=(LinearLayout) convertView.findViewById(R.id.lloot_bianji);
				holder.llout_delete=(LinearLayout) convertView.findViewById(R.id.llout_delete);
				convertView.setTag(holder);
			}else{
				ViewHolder holder=(ViewHolder) convertView.getTag();
			}

			return convertView;
		}
		class ViewHolder{
			public TextView tv_name;
			public TextView tv_phone;
			public TextView tv_address;
			public ImageView img_tuyuan;
			public ImageView img_duigou;
			public LinearLayout lloot_bianji;
			public LinearLayout llout_delete;

		}
	}
}
