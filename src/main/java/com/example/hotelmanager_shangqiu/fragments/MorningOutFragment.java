/*
 * Fetches a list of records of a fixed type from the server, filtered by the student name typed in
 * the search box, and shows them in a list. onCreateView inflates the layout, creates a NoHttp
 * request queue, binds the views, runs a first query, and then wires the query button to rerun
 * that same query. Each query posts the type, campus id and trimmed name, shows a loading dialog
 * while it runs, and on success parses the JSON array with Gson into beans that replace the list's
 * adapter. Rows are read from the moringNightBeans field, which holds the same list the adapter
 * was built with. The queue lives until onDestroyView stops it.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.MorningNightListBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class MorningOutFragment extends Fragment{

	private View view;
	private Context context;
	private List<MorningNightListBean> moringNightBeans;
	private ListView listView;
	private String xiaoquId;
	private LinearLayout query_student;
	private EditText election_flower_room;
	private RequestQueue queue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is kept as the context for inflating views, showing the dialog and showing
		// toasts.
		context = getActivity();
		
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		view = View.inflate(context, R.layout.morning_night_list_activity, null);
		// The queue must exist before initData runs just below, because initData adds its request
		// to it.
		queue = NoHttp.newRequestQueue();
		
		// initView must run before initData, which reads the search box text.
		initView();
		
		initData();
		
		initListener();
		
		return view;
	}

	@Override
	public void onDestroyView() {
		// Stopping the queue here keeps responses from reaching views that have already been torn
		// down.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroyView();
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.elsetion_list);
		election_flower_room = (EditText) view.findViewById(R.id.election_flower_room);
		query_student = (LinearLayout) view.findViewById(R.id.query_student);
		
		
	}
	
	private void initListener() {
		query_student.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initData();
			}
		});
		
	}
	
	private void initData() {
		// On the first load the box is empty, so an empty name is sent.
		String name = election_flower_room.getText().toString().trim();
		Request<String> request = NoHttp.createStringRequest(Urls.MORNING_LIST, RequestMethod.POST);
		request.add("type", "早出");
		request.add("campusId", xiaoquId);
		request.add("stuName", name);
		// Every request uses 0 as its what value, so the callbacks cannot tell one query from
		// another.
		queue.add(0, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Gson returns null for an empty body, which leaves the old list on screen.
				List<MorningNightListBean> beans = gson.fromJson(response.get(), new TypeToken<List<MorningNightListBean>>(){}.getType());
				// an empty list is still shown so that earlier results are cleared
				if (beans != null) {
					moringNightBeans = beans;
					// A new adapter is built on each success rather than refreshing the old one.
					MyAdapter adapter = new MyAdapter(moringNightBeans);
					listView.setAdapter(adapter);
					
				}
			}
			
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);	
			}
			
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
			
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");	
			}
		});
		
	}
	
	
	class MyAdapter extends DefaultListBaseAdapter{

		public MyAdapter(List beans) {
			super(beans);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Each row view is inflated only once; its TextViews are cached in a ViewHolder tag so
			// recycled rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.morning_night_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.mornig_name);
				holder.xuehao = (TextView) convertView.findViewById(R.id.mornig_xuehao);
				holder.time = (TextView) convertView.findViewById(R.id.mornig_time);
				holder.beizhu = (TextView) convertView.findViewById(R.id.mornig_beizhu);
				holder.quyu = (TextView) convertView.findViewById(R.id.morning_quyu);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			MorningNightListBean bean = moringNightBeans.get(position);
			holder.name.setText(bean.s_name);
			holder.xuehao.setText(bean.s_id);
			holder.time.setText(bean.inoutDate);
			holder.beizhu.setText(bean.remarks);
			
			// The placeholder is shown only when all three parts are null. If only some are null,
			// the concatenation prints them literally: for example, areaName "A", a null
			// buildingName and roomName "101" give "A-null-101".
			if (bean.areaName == null && bean.buildingName == null && bean.roomName == null) {
				holder.quyu.setText("暂无宿舍");
				
			}else {
				holder.quyu.setText(bean.areaName+"-"+bean.buildingName+"-"+bean.roomName);
			}
			return convertView;
		}
		
	}
	
	class ViewHolder{
		TextView name;
		TextView xuehao;
		TextView time;
		TextView beizhu;
		TextView quyu;
		TextView louyu;
		TextView room;
		TextView moring;
	}

}
