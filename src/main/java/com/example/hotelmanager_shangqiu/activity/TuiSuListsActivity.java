/*
 * Lists the checkout applications passed as a serialized List of MyFaQiBean.Tuis in the "tuis"
 * Intent extra and opens TuiSuDetailsActivity for a tapped row. The list comes entirely from the
 * extra: initData attaches MyAdapter over it, and initListener turns a tap into an Intent carrying
 * that entry's id and type. initUI must run before initData and initListener, since it assigns the
 * list and context they read.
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
import com.example.hotelmanager_shangqiu.info.MyFaQiBean.Tuis;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

import java.util.List;

public class TuiSuListsActivity extends BaseActivity {
	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	private RequestQueue queue;
	private List<MyFaQiBean.Tuis> tuis;
	private Context context;

	public void initUI() {
		setContentView(R.layout.activity_qjsq_list);
		context = this;
		// Unchecked cast: the extra must hold a serialized List of Tuis, and getSerializableExtra
		// returns null if the key is absent.
		tuis = (List<Tuis>) getIntent().getSerializableExtra("tuis");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}
	public void initView() {
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
	}
	public void initTitle() {
		title_text.setText("退宿申请");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	public void initData() {
		elsetion_list.setAdapter(new MyAdapter());
		
	}
	@Override
	public void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Rows map one-to-one to tuis in order, with no header, so the click position
				// indexes the list directly.
				Tuis tui = tuis.get(position);
				Intent intent = new Intent();
				intent.setClass(context, TuiSuDetailsActivity.class);
				// The "Id" and "Type" keys match what TuiSuDetailsActivity reads before joining
				// them into its applyId request field.
				intent.putExtra("Id",tui.getId());
				intent.putExtra("Type", tui.getType());
				startActivity(intent);
			}
		});
		
	}

	/**
	 * Binds each Tuis entry to an item_tuislist row, reusing recycled views through ViewHolder.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return tuis.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index rather than the entry; the click handler reads tuis itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_tuislist, null);
				holder = new ViewHolder();
				holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				holder.tv_xuehao = (TextView) convertView.findViewById(R.id.tv_xuehao);
				holder.tv_into_bed = (TextView) convertView.findViewById(R.id.tv_into_bed);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The state and time come from getters, while the student number, bed and reason are
			// read straight from public fields.
			Tuis tui = tuis.get(position);
			holder.tv_state.setText(tui.getState());
			holder.tv_xuehao.setText(tui.sId);
			holder.tv_into_bed.setText(tui.frontBed);
			holder.tv_time.setText(tui.getTime());
			holder.tv_reason.setText(tui.reason);
			return convertView;
		}
		
		class ViewHolder {
			public TextView tv_state;
			public TextView tv_xuehao;
			public TextView tv_into_bed;
			public TextView tv_time;
			public TextView tv_reason;
		}
	}
}
