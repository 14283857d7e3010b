/*
 * Lists late-return records for students. When the view is created, and again each time the query
 * button is pressed, initData POSTs "type"="晚归", the campus id and the trimmed name filter to
 * MORNING_LIST through a NoHttp queue, with a LoadDialog shown meanwhile. A reply parsed as a JSON
 * array replaces moringNightBeans and installs a new MyAdapter. MyAdapter reads rows from that
 * same field by position and builds an area-building-room label. onDestroyView stops the queue.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.LouCengBean;
import com.example.hotelmanager_shangqiu.info.MorningNightListBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 *  早出晚归统计
 *
 */
public class MorningNightListFragment extends Fragment {
	
	private Context context;
	private View view;
	private LinearLayout back;
	private TextView title_text;
	private PullToRefreshView main_pull_refresh_view;
	private LinearLayout elect_area_ll;
	private TextView elect_area_tv;
	private LinearLayout elect_wangui_ll;
	private TextView elect_wangui_tv;
	private EditText election_flower_room;
	private LinearLayout query_student;
	private ListView listView;
	/**
	 * Created in onCreateView before initData, because initData enqueues its request immediately.
	 */
	private RequestQueue queue;

	private List<LouCengBean> xiaoquBeans;
	private List<String> xiaoqu = new ArrayList<>();
	private AlertDialog pickerDialog;
	/**
	 * Sent as "campusId" on every query, and set only when a campus is picked from the campus list
	 * dialog.
	 */
	private String xiaoquId;
	/**
	 * Backing list for MyAdapter.getView. It is always the same list that was passed to the
	 * current adapter.
	 */
	private List<MorningNightListBean> moringNightBeans;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.context = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		view = View.inflate(context, R.layout.morning_night_list_activity,null);
		queue = NoHttp.newRequestQueue();
		
		// initView must run before initData, which reads election_flower_room.
		initView();
		initTitle();
		initData();
		initListener();
		return view;
	}


	private void initView() {
		listView = (ListView) view.findViewById(R.id.elsetion_list);
		election_flower_room = (EditText) view.findViewById(R.id.election_flower_room);
		query_student = (LinearLayout) view.findViewById(R.id.query_student);
	}

	
	@SuppressWarnings("unused")
	private void getWoring() {
		Request<String> hotle_request = NoHttp.createStringRequest(Urls.FIND_XIAOQU, RequestMethod.GET);
		queue.add(1, hotle_request, new OnResponseListener<String>() {
					private ProgressDialog dialog;

					@Override
					public void onStart(int what) {
						dialog = new ProgressDialog(context);
						dialog.setTitle("正在查询......");
						dialog.show();
					}

					@Override
					public void onSucceed(int what,
							Response<String> response) {
						dialog.dismiss();
						Gson gson = new Gson();
						xiaoquBeans = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>() {}.getType());
						if (xiaoquBeans != null && xiaoquBeans.size() != 0) {
							for (int i = 0; i < xiaoquBeans.size(); i++) {
								xiaoqu.add(xiaoquBeans.get(i).name);
							}
						}
					}

					@Override
					public void onFailed(int what, String url, Object tag,
							Exception exception, int responseCode,
							long networkMillis) {
						ToastUtils.toast(context, "联网失败");
						dialog.dismiss();
					}

					@Override
					public void onFinish(int what) {
						dialog.dismiss();
					}
				});
	}


	private void initData() {
		// On the first load the filter is empty, so "stuName" is sent as an empty string.
		String trim = election_flower_room.getText().toString().trim();
		Request<String> noHttpRequest = NoHttp.createStringRequest(Urls.MORNING_LIST, RequestMethod.POST);
		noHttpRequest.add("type", "晚归");
		noHttpRequest.add("campusId",xiaoquId);
		noHttpRequest.add("stuName",trim);
		// What-code 0 tags this request in the callbacks below.
		queue.add(0, noHttpRequest, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
				
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				List<MorningNightListBean> beans = gson.fromJson(response.get(), new TypeToken<List<MorningNightListBean>>() {}.getType());
				// An unparsable result leaves the previous adapter and rows on screen.
				if (beans != null) {
					moringNightBeans = beans;
					// A fresh adapter is set on every successful reply instead of updating the old
					// one.
					MyAdapter adapter = new MyAdapter(moringNightBeans);
					listView.setAdapter(adapter);
				}
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
			}
			
			@Override
			public void onFinish(int what) {
				// onFinish follows either onSucceed or onFailed, so the dialog is dismissed a
				// second time here.
				LoadDialog.dismiss(context);
				
			}
		});
	}
	
	/**
	 * Caches the row's TextViews so that findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView name,xuehao,time,beizhu,louyu,room,moring,quyu;
	}
	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List list) {
			super(list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder hodler;
			// A null convertView means a new row is inflated and its holder stored as the tag.
			// Otherwise the holder is read back from the recycled row.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.morning_night_list_item, null);
				hodler = new ViewHolder();
				hodler.name = (TextView) convertView.findViewById(R.id.mornig_name);
				hodler.xuehao = (TextView) convertView.findViewById(R.id.mornig_xuehao);
				hodler.time = (TextView) convertView.findViewById(R.id.mornig_time);
				hodler.beizhu = (TextView) convertView.findViewById(R.id.mornig_beizhu);
				hodler.quyu = (TextView) convertView.findViewById(R.id.morning_quyu);
				convertView.setTag(hodler);
			}else {
				hodler = (ViewHolder) convertView.getTag();
			}
			// Reads from moringNightBeans, which is the list this adapter was built with, so
			// positions line up.
			MorningNightListBean moringBean = moringNightBeans.get(position);
			hodler.name.setText(moringBean.s_name);
			hodler.xuehao.setText(moringBean.s_id);
			hodler.time.setText(moringBean.inoutDate);
			hodler.beizhu.setText(moringBean.remarks);
			// "暂无宿舍" appears only when all three parts are null. If only some are null, Java
			// string concatenation prints them, so "A", null and "101" give "A-null-101".
			if (moringBean.areaName == null && moringBean.buildingName == null && moringBean.roomName == null) {
				hodler.quyu.setText("暂无宿舍");
			}else {
				hodler.quyu.setText(moringBean.areaName+"-"+moringBean.buildingName+"-"+moringBean.roomName);
			}
			return convertView;
		}
	}

	private void initListener() {
		query_student.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-runs the same POST with the current filter text and replaces the list on
				// success.
				initData();
			}
		});
	}
	
	// 选择校区
		protected void xiaowuPop() {
			Builder builder = new AlertDialog.Builder(context);
			View dialogs = View.inflate(context, R.layout.ban_ji_list, null);
			builder.setView(dialogs);
			ListView ban_ji_lis = (ListView) dialogs.findViewById(R.id.ban_ji_lis);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1,xiaoqu);
			ban_ji_lis.setAdapter(adapter);
			ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					elect_area_tv.setText(xiaoquBeans.get(position).name);
					xiaoquId = xiaoquBeans.get(position).id;
					pickerDialog.dismiss();
				}
			});
			pickerDialog = builder.create();
			pickerDialog.show();
		}
		
		// 选择晚归/早出
		private void pop() {
			final String[] loucengs = new String[] {"晚归","早出"};
			Builder builder = new AlertDialog.Builder(context);
			View dialogs = View.inflate(context, R.layout.ban_ji_list, null);
			builder.setView(dialogs);
			ListView ban_ji_lis = (ListView) dialogs.findViewById(R.id.ban_ji_lis);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1,loucengs);
			ban_ji_lis.setAdapter(adapter);
			ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					elect_wangui_tv.setText(loucengs[position]);
					pickerDialog.dismiss();
				}
			});
			pickerDialog = builder.create();
			pickerDialog.show();
		}

	private void initTitle() {
	}

	@Override
	public void onDestroyView() {
		// Stopping the queue cancels its outstanding work when the view is torn down. A new queue
		// is made in the next onCreateView.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroyView();
	}
	
}
