/*
 * Shows, for the user id stored in shared preferences, a list of room-selection approval items
 * fetched from the same URL as the approval screen but with state 0. The rows have no controls
 * with listeners. Each row shows the name, student number, apply time and dorm, plus a fixed
 * notice that the bed is taken. onCreateView creates the request queue before the single load in
 * getWorking, and onDestroyView stops the queue. That load fills weiBeans, and the adapter reads
 * from it.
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

/*选宿  审批驳回 本校*/
public class SelectRoomCheckRejectFragment extends  Fragment{
	private Context context;
	private List<SelecctRoomCheckBean> weiBeans;
	private RequestQueue queue;
	/**
	 * The list view from the inflated layout, which gets a new adapter after each successful load.
	 */
	private ListView elsetion_list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 context = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the same fragment layout as the approval screen and inflates it with a null parent.
		View view=View.inflate(this.context,R.layout.leave_check_approve_fragment, null);
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);            
		queue=NoHttp.newRequestQueue();
		initData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The queue only exists once onCreateView has run, so it is checked before it is stopped.
		if(queue!=null){
			queue.stop();
		}
	}
	private void initData() {
		getWorking();
	}
	private void getWorking() {
			// Here the user id is local and is read only for this request, since no later request
			// needs it.
			String   userId = SpUtils.getSp(context, "USERID");
			 String head_approveURL = Urls.SELECT_ROOM_CHECK_LIST;        
			Log.i("leave_chech", "head_approveURL:"+head_approveURL);
			Log.i("leave_chech", "userId:"+userId);
			Request<String> request=NoHttp.createStringRequest(head_approveURL,RequestMethod.POST);
			request.add("userId", userId);
			// state 0 is what sets this request apart from the approval screen's list request,
			// which sends 1.
			request.add("state", 0);
			
			
			queue.add(0, request, new OnResponseListener<String>() {
				public void onStart(int what) {
					LoadDialog.show(context);
				}
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					String result=response.get();				
					Gson gson=new Gson();				
					try {
						// Anything other than a JSON array of beans shows a load-failure toast and
						// returns, so the previous adapter and rows stay on screen.
						weiBeans = gson.fromJson(result, new TypeToken<List<SelecctRoomCheckBean>>(){}.getType());
					} catch (JsonSyntaxException e) {
						ToastUtils.toast(context, "加载失败");
						return;
					}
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
	 * A read-only adapter. getView only sets text, so position needs no final capture.
	 */
	class Myadapter extends DefaultListBaseAdapter{
		private int number;
		private SelecctRoomCheckBean bean;
		public Myadapter(List list) {			
			super(list);
			
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				// The row layout differs from the one the approval screen uses.
				convertView=View.inflate(SelectRoomCheckRejectFragment.this.context, R.layout.select_room_check_agree_fragment_listview, null);
			    holder=new ViewHolder();
			    holder. text_name=(TextView) convertView.findViewById(R.id.text1);
			    holder. text_apply_time=(TextView) convertView.findViewById(R.id.text2);
			    holder. text3=(TextView) convertView.findViewById(R.id.text3);
				holder. text_dorm=(TextView) convertView.findViewById(R.id.text4);
				holder. text_reason=(TextView) convertView.findViewById(R.id.text5);
				holder.xuehao = (TextView) convertView.findViewById(R.id.xuehao);
				holder. ll_leave3=(LinearLayout) convertView.findViewById(R.id.ll_leave3);
			    convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// number and bean only keep the last bound position and row.
			number=position;
			bean= weiBeans.get(position);				
			holder.text_name.setText("姓名："+bean.studentName);
			holder.text_apply_time.setText( bean.applyTime);
			holder.xuehao.setText("学号："+bean.sId);
			// Prefixed with a label, so building B1, room 203 and bed 2 give "当前宿舍：B1-203-2".
			holder.text_dorm.setText("当前宿舍："+bean.buildingName + "-"+bean.roomName+"-" +bean.bedName);
			// The same fixed notice is shown on every row, whatever the bean contains.
			holder.text_reason.setText("该床位已被占，不可办理");
			
			
			  
			return convertView;
		}
		
	}
	
	/**
	 * Holds the child views found when a row is inflated, and is read back from the tag when that
	 * row is recycled.
	 */
	class ViewHolder {
		
		TextView text_name;
		TextView text_apply_time;
		TextView text3;
		TextView text_dorm;
		TextView text_reason;
		TextView text6;


		TextView xuehao;	
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
		LinearLayout ll_leave3;
		
	}
	
}
