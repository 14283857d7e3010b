/*
 * Shows the current user's applications with state 1 and lets the user reject or agree to each
 * one. getWorking posts the user id and state 1, parses the JSON array into weiBeans and installs
 * a new adapter. Each row's ll_leave1 calls rejectMethodWorking and its ll_leave2 calls
 * agreeMethodWorking with that row's bean id. Both post the id, show a progress dialog and, when
 * errorCode is 1, call getWorking again so the list is reloaded. The list, reject and agree
 * requests share one queue and use what values 0, 1 and 2.
 */
package com.example.hotelmanager_shangqiu.fragments;

import android.app.ProgressDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出宿登记--审核--待审核界面
 *
 */
public class OutApplyRoomCheckFragment extends Fragment {

	private List<OutAppplyRoomCheckFragmentBean> weiBeans;
	private Context context;
	private ListView elsetion_list;
	/**
	 * Filled by getWorking and read again by agreeMethodWorking. getWorking runs from
	 * onCreateView, so the field is set before any row button exists.
	 */
	private String userId;
	/**
	 * Shared by the list, agree and reject requests; it is created in onCreateView and stopped in
	 * onDestroyView.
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
		queue.stop();
	}
	private void initData() {
		getWorking();
	}
	private void getWorking() {
		userId = SpUtils.getSp(context, "USERID");
		String head_approveURL = Urls.OUT_APPLY_ROOM_CHECK_LIST;
		Log.i("leave_chech", "head_approveURL:" + head_approveURL);
		Log.i("leave_chech", "userId:" + userId);
		// 链接网络
		Request<String> request = NoHttp.createStringRequest(head_approveURL,
				RequestMethod.POST);
		request.add("userId", userId);
		// State 1 asks for this fragment's list; the reload after an agree or reject sends the
		// same value.
		request.add("state", 1);
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				// 请求成功回调
				// 解析
				Gson gson = new Gson();
				// The parsed list replaces weiBeans, which the adapter and both click handlers
				// index by row position.
				weiBeans = gson.fromJson(response.get(),
						new TypeToken<List<OutAppplyRoomCheckFragmentBean>>() {
						}.getType());
				// A fresh adapter after each load, including each reload triggered by a successful
				// agree or reject.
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
	class Myadapter extends DefaultListBaseAdapter {

		private OutAppplyRoomCheckFragmentBean bean;
		private int number;

		public Myadapter(List datas) {
			super(datas);
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.out_apply_room_check_fragment_listview, null);
				vh = new ViewHolder();
				vh.text_name = (TextView) convertView
						.findViewById(R.id.text1);
				vh.text_apply_time = (TextView) convertView
						.findViewById(R.id.text2);
				vh.text_sid = (TextView) convertView
						.findViewById(R.id.text3);
				vh.text_class = (TextView) convertView
						.findViewById(R.id.text4);
				vh.text_out_time = (TextView) convertView
						.findViewById(R.id.text5);
				vh.text_reason = (TextView) convertView
						.findViewById(R.id.text6);
				vh.text_end = (TextView) convertView
						.findViewById(R.id.text_end);
				vh.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);
				vh.ll_leave2 = (LinearLayout) convertView.findViewById(R.id.ll_leave2);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			number = position;
			// For position 0 this binds the first application in weiBeans.
			bean = weiBeans.get(number);
			vh.text_name.setText("姓名:" + bean.studentName);
			vh.text_apply_time.setText(bean.applyTime);
			vh.text_sid.setText(bean.sId);
			vh.text_class.setText(bean.class_name);
			vh.text_out_time.setText(bean.outTime);
			vh.text_end.setText(bean.endTime);
			vh.text_reason.setText("申请理由："+bean.reason);
			
			// The listeners are set again on every getView call, because a recycled row must act
			// on its new position and not on the one it showed before.
			vh.ll_leave1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The id is looked up when the click happens, so after a reload the position
					// indexes the new list.
					rejectMethodWorking(weiBeans.get(position).id);
				}
			});
			vh.ll_leave2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					agreeMethodWorking(weiBeans.get(position).id);
				}
			});
			return convertView;
		}
	}
	/**
	 * Like the holders in the sibling fragments, but with text_class for the class name and no
	 * status text.
	 */
	class ViewHolder {
		TextView text_name;
		TextView text_apply_time;
		TextView text_sid;
		TextView text_class;
		TextView text_out_time;
		TextView text_reason;
		TextView text_end;
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
	}
	/**
	 * The parameter carries the bean id of the clicked row; the request also sends the userId
	 * stored by getWorking.
	 */
	protected void agreeMethodWorking(String info_position) {
		String url = Urls.OUT_APPLY_ROOM_CHECK_AGREE_LIST;
		// 链接网络
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("id", info_position);
		request.add("userId", userId);
		// what 2 tags this request apart from the list request (0) and the reject request (1) on
		// the shared queue.
		queue.add(2, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				// The dialog is created in onStart, so the dismiss calls in the later callbacks
				// depend on onStart having run first.
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				// onFinish dismisses it again; dismissing a dialog that is no longer showing has
				// no effect.
				dialog.dismiss();
				// 请求成功回调
				try {
					// The body must be a JSON object with an int errorCode and a string
					// errorMessage. A missing key throws JSONException, which only prints a stack
					// trace and shows no toast.
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					// errorCode 1 shows the message and reloads the state 1 list; any other code
					// only shows the message. For example, {"errorCode":1,"errorMessage":"..."}
					// toasts the message and then calls getWorking.
					if (1 == errorCode) {
						ToastUtils.toast(context, message);
						getWorking();
					} else {
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Unlike the agree request, this sends only the bean id and no userId.
	 */
	protected void rejectMethodWorking(String info_position) {
		String url = Urls.OUT_APPLY_ROOM_CHECK_REJECT_LIST;
		// 链接网络
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("id", info_position);
		// what 1 marks the reject request on the shared queue.
		queue.add(1, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				// 请求成功回调
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					// Uses the same success rule as agree: code 1 toasts and reloads, anything
					// else only toasts.
					if (1 == errorCode) {
						ToastUtils.toast(context, message);
						getWorking();
					} else {
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}
}
