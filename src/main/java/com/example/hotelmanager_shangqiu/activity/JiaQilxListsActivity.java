/*
 * Lists the holiday-stay requests passed in under the intent extra "jiaqlx", using the
 * BaseActivity hooks for setup. MyAdapter renders one row per entry with its state, name, start,
 * end and time. Tapping a row opens JiaQilxDetailsActivity with that entry's Id and Type, and that
 * screen fetches the full record itself. A NoHttp queue is created in initUI and stopped in
 * onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.MyFaQiBean;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

import java.util.List;

/**
 * 假期留校所有信息
 */

public class JiaQilxListsActivity extends BaseActivity {

	private ListView elsetion_list;
	private List<MyFaQiBean.Jiaqlx> jiaqlx;
	private LinearLayout title_back;
	private TextView title_text;
	private Context context;
	private RequestQueue queue;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_jqlx_list);
		context=this;
		// Unchecked cast of the serialized list. The adapter and the click handler read jiaqlx
		// without a null check, so the extra must be present.
		jiaqlx = (List<MyFaQiBean.Jiaqlx>) getIntent().getSerializableExtra("jiaqlx");
		queue = NoHttp.newRequestQueue();
	}
		
	@Override
	public void initView() {
		elsetion_list=(ListView) findViewById(R.id.elsetion_list);
		title_back=(LinearLayout) findViewById(R.id.title_back);
		title_text=(TextView) findViewById(R.id.title_text);
	}

	@Override
	public void initTitle() {
		title_text.setText("假期留校");
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	@Override
	public void initData() {
		elsetion_list.setAdapter(new MyAdapter());
	}

	@Override
	public void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are built from the same list in the same order, so the clicked position
				// indexes straight into jiaqlx.
				MyFaQiBean.Jiaqlx jiaqlx2 = jiaqlx.get(position);
				Intent intent = new Intent();
				intent.setClass(context, JiaQilxDetailsActivity.class);
				intent.putExtra("Id",jiaqlx2.getId());
				intent.putExtra("Type",jiaqlx2.getType());
				startActivity(intent);
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because queue is assigned only in initUI.
		if (queue != null) {
			queue.stop();
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One row per request; an empty list shows an empty ListView.
			return jiaqlx.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the entry; getView and the click handler read the entry
			// from jiaqlx instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The row is inflated and its five TextViews are looked up only when no recycled view
			// is offered. The holder is then stored as the tag, so reused rows skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_jqlxlist, null);
				holder = new ViewHolder();
				holder.tv_state = (TextView) convertView
						.findViewById(R.id.tv_state);
				holder.tv_stype = (TextView) convertView
						.findViewById(R.id.tv_stype);
				holder.tv_start_time = (TextView) convertView
						.findViewById(R.id.tv_start_time);
				holder.tv_end_time = (TextView) convertView
						.findViewById(R.id.tv_end_time);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every field is rebound on each call, because a recycled row still shows the previous
			// entry's text.
			MyFaQiBean.Jiaqlx jiaqlx2 = jiaqlx.get(position);
			holder.tv_state.setText(jiaqlx2.getState());
			holder.tv_stype.setText(jiaqlx2.getName());
			holder.tv_start_time.setText(jiaqlx2.getStartTime());
			holder.tv_end_time.setText(jiaqlx2.getEndTime());
			holder.tv_time.setText(jiaqlx2.getTime());
			return convertView;
		}

		/**
		 * Caches one row's text views, stored on the row through setTag.
		 */
		class ViewHolder {
			public TextView tv_state;
			public TextView tv_stype;
			public TextView tv_start_time;
			public TextView tv_end_time;
			public TextView tv_time;
			
		}
	}
	
}
