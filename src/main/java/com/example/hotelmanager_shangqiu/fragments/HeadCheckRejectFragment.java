/*
 * Shows a read-only list of ended applications for the logged-in user. onCreateView builds the
 * view and the request queue, then getWorking posts the user id with state 0. On success, Gson
 * turns the JSON array reply into beans kept in weiBeans, and Myadapter binds one row per bean.
 * The queue lives until onDestroyView, which cancels and stops it.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.HeadCheckFragmentBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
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

public class HeadCheckRejectFragment extends Fragment {
	
	private Context context;
	private ListView elsetion_list;
	private RequestQueue queue;
	/**
	 * Holds the last parsed list; getView indexes into it by position, so it must be the same list
	 * the adapter was built from.
	 */
	private List<HeadCheckFragmentBean> weiBeans;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载xml布局，设置控件等等
		View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		// Created before initData, since getWorking adds its request to it straight away.
		queue = NoHttp.newRequestQueue();
		initData();
		return view;
	}

	@Override
	public void onDestroyView() {
		// The null check and reset let a second call skip the queue that was already stopped.
		if (queue != null) {
			queue.cancelAll();
			queue.stop();
			queue = null;
		}
		super.onDestroyView();
	}

	/**
	 * 请求数据
	 */
	private void initData() {
			getWorking();
	}

	// 已结束
	private void getWorking() {
		// Read on each load from the preference saved under USERID; nothing else in this class
		// needs it.
		String userId = SpUtils.getSp(context, "USERID");
		String leave_approvedURL = Urls.HEAD_CHECK_LIST;
		Log.i("leave_chech", "head_approveURL:" + leave_approvedURL);
		Log.i("leave_chech", "userId:" + userId);
		Request<String> request = NoHttp.createStringRequest(leave_approvedURL,
				RequestMethod.POST);
		request.add("userId", userId);
		// State 0 asks for ended items; HeadCheckFragment sends 1 to the same URL for pending
		// ones.
		request.add("state", 0);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// 关闭对话框
				LoadDialog.dismiss(context);
				//成功时调用后台，进行json解析
				Gson gson = new Gson();
				// 这里返回的是json数组
				weiBeans = gson.fromJson(
						response.get(),
						new TypeToken<List<HeadCheckFragmentBean>>() {
						}.getType());
				// A new adapter is set on each successful load, replacing all rows.
				Myadapter myadapter = new Myadapter(weiBeans);
				elsetion_list.setAdapter(myadapter);
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				//联网失败，给予吐司提示
				ToastUtils.toast(context, "联网失败");
			}

			// Closes the loading dialog here too, whatever the outcome before it.
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	class Myadapter extends DefaultListBaseAdapter {
		private int number;
		private HeadCheckFragmentBean bean;

		public Myadapter(List list) {
			super(list);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				// Uses a row layout without buttons; views are looked up once and cached in the
				// tag, and recycled rows reuse them.
				convertView = View.inflate(context, R.layout.head_check_agree_fragment_listview, null);
				viewHolder = new ViewHolder();
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.text1);
				viewHolder.applyTimeText = (TextView) convertView.findViewById(R.id.text2);
				viewHolder.studentIdText = (TextView) convertView.findViewById(R.id.text3);
				viewHolder.roomText = (TextView) convertView.findViewById(R.id.text4);
				viewHolder.noteText = (TextView) convertView.findViewById(R.id.text5);
				viewHolder.text6 = (TextView) convertView.findViewById(R.id.text6);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			number = position;
			//解析单个数据
			bean = weiBeans.get(position);
			
			viewHolder.nameText.setText("姓名:  "+bean.sName);
			//申请时间
			viewHolder.applyTimeText.setText(bean.applyTime);
			viewHolder.studentIdText.setText(bean.sId);
			//备注==楼号
			viewHolder.roomText.setText(bean.campusName+"-"+bean.buildingName+"-"+bean.roomName);
			// Every row shows the same fixed note, whatever the bean holds.
			viewHolder.noteText.setText("该宿舍目前寝室长还没有离职");
			return convertView;
		}
	}

	/**
	 * Caches a row's looked-up views so getView avoids repeated findViewById calls on recycled
	 * rows.
	 */
	class ViewHolder {
		TextView nameText;
		TextView applyTimeText;
		TextView studentIdText;
		TextView roomText;
		TextView noteText;
		TextView text6;
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
	}

}
