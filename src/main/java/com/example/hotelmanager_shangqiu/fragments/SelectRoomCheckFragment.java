/*
 * Loads a list of room-selection approval items for the user id stored in shared preferences, and
 * shows each item as a row with a reject control and an agree control. onCreateView creates the
 * request queue before it calls getWorking, so the queue exists before any request is added, and
 * onDestroyView stops it. A tap on reject or agree posts that row's id through rejectMethodWorking
 * or agreeMethodWorking on the same queue. When the reply's errorCode is 1, or the reply cannot be
 * parsed, getWorking runs again and rebuilds the list. The weiBeans field is shared by the load
 * callback and the adapter's getView.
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
import com.example.hotelmanager_shangqiu.info.SelecctRoomCheckBean;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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

/*选宿审批  本校*/
public class SelectRoomCheckFragment extends  Fragment{
	/**
	 * Set from getActivity() in onCreate and used afterwards to inflate views and to show dialogs
	 * and toasts.
	 */
	private Context context;
	private List<SelecctRoomCheckBean> weiBeans;
	private RequestQueue queue;
	/**
	 * Refreshed from preferences on every getWorking call, and reused by agreeMethodWorking; the
	 * first load always runs before any row can be tapped.
	 */
	private String userId;
	private ListView elsetion_list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 context = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with the fragment's own context and a null parent instead of the supplied
		// inflater and container, so container layout params are not applied.
		View view=View.inflate(this.context,R.layout.leave_check_approve_fragment, null);
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);            
		// The queue must be created before initData, because getWorking adds its request to it.
		queue=NoHttp.newRequestQueue();
		initData();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops the queue created in onCreateView, so that requests are no longer dispatched for
		// this view.
		queue.stop();
		super.onDestroyView();
	}
	private void initData() {
		getWorking();
	}
	private void getWorking() {
		userId = SpUtils.getSp(context, "USERID");
	    String head_approveURL = Urls.SELECT_ROOM_CHECK_LIST;        
		Log.i("leave_chech", "head_approveURL:"+head_approveURL);
		Log.i("leave_chech", "userId:"+userId);
		// The reject-list fragment posts to the same URL with the same userId; of the two list
		// requests, only the state value differs (1 here, 0 there).
		Request<String> request=NoHttp.createStringRequest(head_approveURL,RequestMethod.POST);
		request.add("userId", userId);
		request.add("state", 1);
		
			
		// The what value 0 tags the list request, while reject uses 1 and agree uses 2. None of
		// the callbacks read it.
		queue.add(0, request, new OnResponseListener<String>() {
			public void onStart(int what) {
				// The loading dialog is closed again in onSucceed, in onFailed and also in
				// onFinish.
				LoadDialog.show(context);
			}
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				String result=response.get();				
				Gson gson=new Gson();				
				// The body must be a top-level JSON array of SelecctRoomCheckBean objects. Any
				// other JSON shape shows a load failure and keeps the list.
				try {
					weiBeans = gson.fromJson(result, new TypeToken<List<SelecctRoomCheckBean>>(){}.getType());
				} catch (JsonSyntaxException e) {
					ToastUtils.toast(context, "加载失败");
					return;
				}
				// Each successful load builds a fresh adapter from the newly parsed list, so a
				// reload after agree or reject replaces every row.
				Myadapter myadapter=new Myadapter(weiBeans);
				elsetion_list.setAdapter(myadapter);
			}
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {				
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
				
			}
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
		
	}
	/**
	 * Binds each SelecctRoomCheckBean to a row and wires the reject and agree controls to that
	 * row's id.
	 */
	class Myadapter extends DefaultListBaseAdapter{
		/**
		 * number and bean are overwritten on every getView call, so they only hold the row bound
		 * most recently.
		 */
		private int number;
		private SelecctRoomCheckBean bean;
		public Myadapter(List list) {			
			super(list);
			
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated once and its child views are looked up once; a recycled
			// view gets its holder back from the tag.
			if(convertView==null){
				convertView=View.inflate(SelectRoomCheckFragment.this.context, R.layout.select_room_check_fragment_listvuew, null);
			    holder=new ViewHolder();
			    holder.text_name = (TextView) convertView.findViewById(R.id.text1);  
			    holder.text_apply_time = (TextView) convertView.findViewById(R.id.text2);  
			    holder.text3 = (TextView) convertView.findViewById(R.id.text3);  
			    holder.text_dorm = (TextView) convertView.findViewById(R.id.text4); 
			    holder.text5 = (TextView) convertView.findViewById(R.id.text5); 
			    holder.xuehao = (TextView) convertView.findViewById(R.id.xuehao);
			    holder. ll_leave1=(LinearLayout) convertView.findViewById(R.id.ll_leave1);
			    holder. ll_leave2=(LinearLayout) convertView.findViewById(R.id.ll_leave2);
			    holder. ll_leave3=(LinearLayout) convertView.findViewById(R.id.ll_leave3);
			    convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			number=position;
			// Reads the row from the fragment's weiBeans, the same list that was passed to this
			// adapter when it was built.
			bean= weiBeans.get(position);
			holder. text_name.setText("姓名："+bean.studentName);
			holder.xuehao.setText(  "学号："+bean.sId);
			holder.text_apply_time.setText(bean.applyTime);
			// Shown as building-room-bed, so building B1, room 203 and bed 2 give "B1-203-2".
			holder.text_dorm.setText(bean.buildingName + "-"+bean.roomName+"-" +bean.bedName);
		
			//驳回
			holder.ll_leave1.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					rejectMethodWorking(weiBeans.get(position).id);					
				}
			});
			//同意
			holder.ll_leave2.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
			    agreeMethodWorking(weiBeans.get(position).id);
				}
			});		  
			return convertView;
		}
		
	}
	/**
	 * Posts the approval for one item, sending the row id together with the userId loaded by
	 * getWorking.
	 */
	protected void agreeMethodWorking(String id) {
		 final String select_room_check_agree_list = Urls.SELECT_ROOM_CHECK_AGREE_LIST;
		 Request<String> request = NoHttp
					.createStringRequest(select_room_check_agree_list, RequestMethod.POST);		
			request.add("id", id);
			request.add("userId",userId);	
			queue.add(2, request, new OnResponseListener<String>() {
				private ProgressDialog dialog;

				@Override
				public void onStart(int what) {
					// Each request gets its own ProgressDialog, held in a field of this listener
					// so that every later callback closes the same dialog.
					dialog = new ProgressDialog(context);
					dialog.setTitle("正在提交.....");
					dialog.show();

				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					dialog.dismiss();
					String result = response.get();
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						// The reply must be a JSON object with an int errorCode and a string
						// errorMessage. If either key is missing, a JSONException is thrown and
						// handled below.
						int errorCode = jsonObject.getInt("errorCode");
						String message = jsonObject.getString("errorMessage");
						Log.i("errorCode", "errorCode:" + errorCode);
						Log.i("message", "message:" + message);

						// Only errorCode 1 triggers a reload. Any other code just shows the
						// server's message and leaves the rows as they are.
						if (1 == errorCode) {
							ToastUtils.toast(context, message);
							getWorking();
						} else {
							ToastUtils.toast(context, message);
						}

					} catch (JSONException e) {
						// A body that is not the expected JSON is logged, shown to the user and
						// the list is reloaded.
						e.printStackTrace();
						ToastUtils.toast(context, "提交失败");
						getWorking();
					}

				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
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
	 * Posts the rejection for one item. Unlike agreeMethodWorking it sends only the id, with no
	 * userId, and its request is tagged what 1.
	 */
	protected void rejectMethodWorking(String id) {
		 String select_room_check_reject_list = Urls.SELECT_ROOM_CHECK_REJECT_LIST;
		 Request<String> request = NoHttp
					.createStringRequest(select_room_check_reject_list, RequestMethod.POST);	
			request.add("id", id);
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
					String result = response.get();
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						int errorCode = jsonObject.getInt("errorCode");
						String message = jsonObject.getString("errorMessage");
						Log.i("errorCode", "errorCode:" + errorCode);
						Log.i("message", "message:" + message);

						// Uses the same rule as agree: code 1 shows the message and reloads the
						// list, and any other code shows only the message.
						if (1 == errorCode) {
							ToastUtils.toast(context, message);
							getWorking();
						} else {
							ToastUtils.toast(context, message);
						}

					} catch (JSONException e) {
						// As in agreeMethodWorking, a reply that cannot be parsed shows a failure
						// toast and then reloads the list.
						e.printStackTrace();
						ToastUtils.toast(context, "提交失败");
						getWorking();
					}

				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
					dialog.dismiss();
					ToastUtils.toast(context, "联网失败");

				}

				@Override
				public void onFinish(int what) {
					// The dialog is closed here as well as in onSucceed or onFailed.
					dialog.dismiss();

				}
			});
		
	}
	/**
	 * Caches the child views of a row that were looked up when it was inflated, so that getView
	 * does not repeat findViewById on recycled rows.
	 */
	class ViewHolder {
		TextView text_name;
		TextView text_apply_time;
		TextView text3;
		TextView text_dorm;
		TextView text5;	
		TextView text6;
		TextView xuehao;
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
		LinearLayout ll_leave3;
		
	}
	
}
