/*
 * Shows a list of pending applications for the logged-in user and lets each one be approved or
 * rejected through the server. When the view is created, getWorking posts the user id with state
 * 1. On success, Gson turns the JSON array reply into beans kept in weiBeans, and Myadapter binds
 * them row by row. Each row's two buttons call rejectMethodWorking or agreeMethodWorking with that
 * row's id, and a reply with errorCode 1 calls getWorking again so the list reloads. All requests
 * share one queue that lives from onCreateView to onDestroyView.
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

import org.json.JSONException;
import org.json.JSONObject;

public class HeadCheckFragment extends Fragment {

	private Context context;
	private ListView elsetion_list;
	private RequestQueue queue;
	/**
	 * Last list parsed from the server; the adapter and the row click handlers both index into it,
	 * so it must match the adapter that is shown.
	 */
	private List<HeadCheckFragmentBean> weiBeans;
	/**
	 * Set in getWorking and reused by agreeMethodWorking, so the list must be loaded before an
	 * agree request is sent, which the row buttons ensure.
	 */
	private String userId;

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
		// The queue must exist before initData, because getWorking adds its request to it at once.
		queue = NoHttp.newRequestQueue();
		initData();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Cancels any list, agree or reject request still queued, then stops the queue;
		// onCreateView makes a new one when the view is built again.
		queue.cancelAll();
		queue.stop();
		super.onDestroyView();
	}

	/**
	 * 请求数据
	 */
	private void initData() {
			getWorking();
	}

	// 待审批
	private void getWorking() {
		userId = SpUtils.getSp(context, "USERID");
		String head_approveURL = Urls.HEAD_CHECK_LIST;
		Log.i("leave_chech", "head_approveURL:" + head_approveURL);
		Log.i("leave_chech", "userId:" + userId);
		Request<String> request = NoHttp.createStringRequest(head_approveURL,
				RequestMethod.POST);
		request.add("userId", userId);
		// State 1 asks for the pending list; HeadCheckRejectFragment sends 0 to the same URL for
		// the ended list.
		request.add("state", 1);
		// What code 0 marks the list request; reject uses 1 and agree uses 2 on the same queue.
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				//关闭对话框
				LoadDialog.dismiss(context);
				//成功时调用后台，进行json解析
				Gson gson = new Gson();
				// 这里返回的是json数组
				weiBeans = gson.fromJson(response.get(),
						new TypeToken<List<HeadCheckFragmentBean>>() {
						}.getType());
				// A fresh adapter is set on every load, so a reload after agree or reject replaces
				// all rows with the new list.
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

			// Dismisses the loading dialog here too, so it closes after either success or failure.
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/**
	 * Binds one bean per row; the list goes to DefaultListBaseAdapter, but getView reads the outer
	 * weiBeans, which is the same list.
	 */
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
			// Inflates the row and caches its views in a ViewHolder tag only for a new row;
			// recycled rows reuse the cached views.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.head_check_fragment_listview, null);
				viewHolder = new ViewHolder();
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.text1);
				viewHolder.applyTimeText = (TextView) convertView.findViewById(R.id.text2);
				viewHolder.studentIdText = (TextView) convertView.findViewById(R.id.text3);
				viewHolder.roomText = (TextView) convertView.findViewById(R.id.text4);
				viewHolder.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);
				viewHolder.ll_leave2 = (LinearLayout) convertView.findViewById(R.id.ll_leave2);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			number = position;
			// 解析单个对象
			bean = weiBeans.get(position);

			viewHolder.nameText.setText("姓名:  "+bean.sName);
			// 申请时间
			viewHolder.applyTimeText.setText(bean.applyTime);
			viewHolder.studentIdText.setText(bean.sId);
			//备注==楼号
			viewHolder.roomText.setText(bean.campusName+"-"+bean.buildingName+"-"+bean.roomName);

			// Listeners are set again on every bind, so a recycled row's buttons act on its
			// current position; the id is read from weiBeans at click time.
			viewHolder.ll_leave1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//拒绝按钮
					rejectMethodWorking(weiBeans.get(position).id);
				}
				
			});
			
			viewHolder.ll_leave2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//同意按钮
					agreeMethodWorking(weiBeans.get(position).id);
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * 同意按钮
	 */
	protected void agreeMethodWorking(String id) {
		String head_approveAgreeURL = Urls.HEAD_CHECK_AGREE_LIST;
		Request<String> request = NoHttp.createStringRequest(head_approveAgreeURL, RequestMethod.POST);
		request.add("id", id);
		// Sends the userId saved by getWorking along with the row id; the reject request sends
		// only the id.
		request.add("userId",userId );
		queue.add(2, request, new OnResponseListener<String>() {
			// Each request gets its own dialog, created in onStart, which runs before the
			// callbacks that dismiss it.
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				// 显示进度条
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				//成功时调用后台，进行json解析
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					// The reply is a JSON object with errorCode and errorMessage; a missing field
					// throws JSONException, handled below without any toast.
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					// Only errorCode 1 counts as success and reloads the list, so the handled item
					// leaves the list once the server stops returning it as pending; any other
					// code just shows the server's message.
					if(1 == errorCode){
						// 提交成功,给予吐司提示就刷新页面(待审批页面)
						ToastUtils.toast(context, message);
						//从新初始化数据
						getWorking();
					}else{
						//服务器连接成功，给予连接失败吐司提示
						ToastUtils.toast(context, message);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				//联网失败，给予吐司提示
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 联网，拒绝按钮数据
	 */
	protected void rejectMethodWorking(String id) {
		String head_approveRejecURL = Urls.HEAD_CHECK_REJECT_LIST;
		Request<String> request = NoHttp.createStringRequest(head_approveRejecURL, RequestMethod.POST);
		request.add("id", id);
		// Unlike agree, no userId is sent; the reply is handled the same way, reloading on
		// errorCode 1.
		queue.add(1, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				// 显示进度条
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				//成功时调用后台，进行json解析
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					if(1 == errorCode){
						// 提交成功,给予吐司提示就刷新页面(待审批页面)
						ToastUtils.toast(context, message);
						//从新初始化数据
						getWorking();
					}else{
						//服务器连接成功，给予连接失败吐司提示
						ToastUtils.toast(context, message);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				//联网失败，给予吐司提示
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}
	
	
	class ViewHolder {
		TextView nameText;
		TextView applyTimeText;
		TextView studentIdText;
		TextView roomText;
		TextView text5;
		TextView text6;
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
	}

}
