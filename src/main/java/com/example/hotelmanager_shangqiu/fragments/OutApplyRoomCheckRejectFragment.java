/*
 * Fetches the current user's applications with state 0 from the same list endpoint the other
 * review fragments use, and lists them with a fixed 已驳回 label on each row. onCreate keeps the
 * hosting activity as context, and onCreateView inflates the layout, creates the request queue and
 * fires the list request. The JSON array in the response is parsed into weiBeans, and a new
 * adapter then reads rows straight from that field. onDestroyView cancels pending requests, stops
 * the queue and clears it.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.content.Context;
import android.graphics.Color;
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
import com.example.hotelmanager_shangqiu.info.OutAppplyRoomCheckFragmentBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 出宿登记--审核--审核失败界面
 *
 */
public class OutApplyRoomCheckRejectFragment extends Fragment {

	/**
	 * Replaced on each successful response; getView indexes it by position, so it is the list the
	 * current adapter was given.
	 */
	private List<OutAppplyRoomCheckFragmentBean> weiBeans;
	private Context context;
	private ListView elsetion_list;
	/**
	 * Lives from onCreateView to onDestroyView; getWorking depends on it being non-null.
	 */
	private RequestQueue queue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("onCreateView", "外宿审核----已驳回");
		View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		// 创建queue对象
		queue = NoHttp.newRequestQueue();
		initData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (queue != null) {
			// Pending requests are cancelled before the queue stops, so a list request still in
			// flight does not deliver its result after the view is gone.
			queue.cancelAll();
			queue.stop();
			queue = null;
		}
	}

	private void initData() {
		getWorking();
	}
	
	private void getWorking() {
		String userId = SpUtils.getSp(context, "USERID");
		String head_approveURL = Urls.OUT_APPLY_ROOM_CHECK_LIST;
		Log.i("leave_chech", "head_approveURL:" + head_approveURL);
		Log.i("leave_chech", "userId:" + userId);
		// 链接网络
		Request<String> request = NoHttp.createStringRequest(head_approveURL,
				RequestMethod.POST);
		request.add("userId", userId);
		// State 0 selects this fragment's list; the agree and pending fragments send 2 and 1.
		request.add("state", 0);
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				// 请求成功回调
				// 解析
				Gson gson = new Gson();
				// A body that is not a JSON array of beans makes fromJson throw, and that
				// exception is not caught here.
				weiBeans = gson.fromJson(response.get(),
						new TypeToken<List<OutAppplyRoomCheckFragmentBean>>() {
						}.getType());
				// Each response installs a new adapter, so the list is always fully replaced.
				Myadapter myadapter = new Myadapter(weiBeans);
				elsetion_list.setAdapter(myadapter);
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
			}
		});
	}
	/**
	 * Caches the row's views after one lookup and is stored as the row's tag.
	 */
	class ViewHolder {
		TextView text_name;
		TextView text_apply_time;
		TextView text_sid;
		TextView text_major;
		TextView text_out_time;
		TextView text_reason;
		TextView text_end;
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
		TextView text_state;
	}
	/**
	 * getView reads the fragment's weiBeans, the list passed to the constructor.
	 */
	class Myadapter extends DefaultListBaseAdapter {

		private OutAppplyRoomCheckFragmentBean bean;
		private int number;

		public Myadapter(List datas) {
			super(datas);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Only a new row inflates and looks up its views; a recycled row takes its holder back
			// from the tag.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.leave_check_approve_fragment_listview, null);
				vh = new ViewHolder();
				vh.text_name = (TextView) convertView
						.findViewById(R.id.text1);
				vh.text_apply_time = (TextView) convertView
						.findViewById(R.id.text2);
				vh.text_sid = (TextView) convertView
						.findViewById(R.id.text3);
				vh.text_major = (TextView) convertView
						.findViewById(R.id.text4);
				vh.text_out_time = (TextView) convertView
						.findViewById(R.id.text5);
				vh.text_reason = (TextView) convertView
						.findViewById(R.id.text6);
				vh.text_end = (TextView) convertView
						.findViewById(R.id.text_end);
				vh.text_state = (TextView) convertView
						.findViewById(R.id.text_state);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			number = position;
			// For position 1 this binds weiBeans.get(1), the second rejected application.
			bean = weiBeans.get(number);
			vh.text_name.setText("姓名 :" + bean.studentName);
			vh.text_apply_time.setText(bean.applyTime);
			vh.text_sid.setText(bean.sId);
			vh.text_major.setText(bean.majorName);
			vh.text_out_time.setText(bean.outTime);
			vh.text_end.setText(bean.endTime);
			vh.text_reason.setText("申请理由:"+bean.reason);
			// The label is fixed for every row, and the colour matches the one the agree fragment
			// uses.
			vh.text_state.setText("已驳回");
			vh.text_state.setTextColor(Color.parseColor("#17C295"));
			return convertView;
		}
	}
}
