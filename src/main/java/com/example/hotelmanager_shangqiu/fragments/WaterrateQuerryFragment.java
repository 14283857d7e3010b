/*
 * Shows a fixed list of six rows, each built from the list_item_pweradnwater layout, inside the
 * fragment_power_querry layout. Tapping any row opens PowerAndWaterDetailsActivity. No data is
 * fetched: initData only installs MyAdapter, and the click handler passes nothing about the tapped
 * row.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.activity.PowerAndWaterDetailsActivity;

public class WaterrateQuerryFragment extends Fragment {

	private View view;
	private Context context;
	private ListView elsetion_list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}


	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Inflated with the activity context set in onCreate and with no parent view.
		view = View.inflate(context, R.layout.fragment_power_querry, null);

		initView();
		initData();
		initListener();
		return view;
	}

	private void initView() {
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);

	}
	private void initData() {
		MyAdapter adapter = new MyAdapter();
		elsetion_list.setAdapter(adapter);
	}
	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The intent carries no extras, so the same details screen opens whichever row is
				// tapped.
				Intent intent = new Intent();
				intent.setClass(context, PowerAndWaterDetailsActivity.class);
				startActivity(intent);
			}

		});
	}

	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// The row count is fixed at 6 and does not depend on any data.
			return 6;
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
			// Recycled rows reuse the ViewHolder stored as the view's tag, so the four TextViews
			// are looked up once for each inflated row.
			ViewHolder holder = null ;
			if (null == convertView) {
				convertView = View.inflate(context, R.layout.list_item_pweradnwater, null);
				holder = new ViewHolder();
				holder.tv_room = (TextView) convertView.findViewById(R.id.tv_room);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_power = (TextView) convertView.findViewById(R.id.tv_power);
				holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			return convertView;
		}

		class ViewHolder{
			public TextView tv_room;
			public TextView tv_time;
			public TextView tv_power;
			public TextView tv_money;
		}
	}
}
