/*
 * Shows a fixed list of six rows of the water and power bill layout, and opens
 * PowerAndWaterDetailsActivity when any row is tapped. onCreateView inflates the layout and then
 * runs initView, initData and initListener in that order, because each one relies on the field the
 * previous step set. The adapter has no data source: rows are inflated and their views cached, but
 * no text is written. The click handler ignores which row was tapped and starts the activity with
 * an empty intent.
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

/**
 * 水电费查询列表，点击条目进入详情
 *
 */
public class PowerrateQuerryFragment extends Fragment {

	private Context context;
	/**
	 * Kept as a field so initView can find the list inside the layout that onCreateView inflated.
	 */
	private View view;
	private ListView elsetion_list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        view = View.inflate(context, R.layout.fragment_power_querry, null);
        // initView must run first, since initData and initListener both use elsetion_list.
        initView();
	    initData();
	    initListener();
		return view;
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// The adapter takes no data, so the list always shows the same six rows.
		MyAdapter myAdapter = new MyAdapter();
		elsetion_list.setAdapter(myAdapter);
	}
	/**
	 * 初始化监听
	 */
	private void initListener() {
		// 给listView设置条目点击事件监听
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The intent carries no extras, so the activity opens the same way whatever row
				// position was tapped.
				Intent intent = new Intent();
				intent.setClass(context, PowerAndWaterDetailsActivity.class);
				startActivity(intent);
			}
		});
	}
	class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count is fixed at six and does not depend on any data.
            return 6;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the position itself, so row 4 yields item 4 and id
            // 4.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // 1.判断缓存view是否为空
            if (convertView == null) {

                // 2.创建view,创建时优化
                convertView = View.inflate(context, R.layout.list_item_pweradnwater, null);

                // 1.创建ViewHolder的意义和功能是在创建findViewById对象时减少其消耗
                holder = new ViewHolder();
                holder.tv_room = (TextView) convertView.findViewById(R.id.tv_room);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_power = (TextView) convertView.findViewById(R.id.tv_power);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                // 2.给view设置一个标记,使用ViewHolder，其实就是给view设置标记
                convertView.setTag(holder);
            } else {

                // 3.2如果缓存的view不为空,取出holder
                holder = (ViewHolder) convertView.getTag();
            }


            return convertView;
        }

        /**
         * Holds the four text views of one row so they are looked up only once per inflated row.
         */
        class ViewHolder {
            // 1.创建ViewHolder
            public TextView tv_room;
            public TextView tv_time;
            public TextView tv_power;
            public TextView tv_money;

        }
    }
}
