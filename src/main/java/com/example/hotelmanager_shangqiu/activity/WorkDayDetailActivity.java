/*
 * Shows one work-log entry with its comments and lets the user post a new comment. onCreate reads
 * the entry id from the "id" intent extra and the user id from shared preferences, and creates one
 * request queue that every request shares; onDestroy stops that queue. initData posts both ids to
 * the details URL, then fills the header views and the comment list from the parsed RizhiDetails.
 * The publish button runs commentMethod, and an accepted reply clears the input and calls initData
 * again to refresh the entry. Each request creates a new ProgressDialog in onStart, stores it in
 * the shared dialog field and dismisses it in its later callbacks.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.adapter.DefaultListBaseAdapter;
import com.example.hotelmanager_shangqiu.info.MessageBean;
import com.example.hotelmanager_shangqiu.info.RizhiDetails;
import com.example.hotelmanager_shangqiu.util.SpUtils;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.MyListView;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/***
 * 工作日志详情
 */

public class WorkDayDetailActivity extends Activity implements View.OnClickListener{

	private LinearLayout back,election_fabiao;
	private TextView title_text;
	private Context context;
	/**
	 * Both ids go with every request: rizhiID as workId or worklogId, usid as userId.
	 */
	private String rizhiID,usid;
	/**
	 * Replaced in each onStart, so it always refers to the dialog of the most recently started
	 * request.
	 */
	private ProgressDialog dialog;
	/**
	 * Lives for the whole activity, so the reload after a comment reuses the same queue.
	 */
	private RequestQueue queue;
	private MyListView elsetion_list;
	private TextView tv_title,tv_name,tv_time,tv_content,tv_pingluns;
	/**
	 * MyAdapter.getView reads rows from this field by position, not from the list passed to its
	 * constructor.
	 */
	private List<RizhiDetails.Comlist> comList;
	private EditText ed_content;
	private Button hotle_big_method;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_day_detail_activity);
		context=this;
		// Must be a String extra named "id"; commentMethod refuses to send while it is empty.
		rizhiID = getIntent().getStringExtra("id");
		Log.i("日志详情id==",rizhiID);
		usid = SpUtils.getSp(context, "USERID");
		// Has to exist before initData, which adds the first request to it.
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		queue.stop();
	}
	private void initTitle(){
		title_text.setText("日志详情");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView(){
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		election_fabiao = (LinearLayout) findViewById(R.id.election_fabiao);
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_pingluns = (TextView) findViewById(R.id.tv_pingluns);
		ed_content = (EditText) findViewById(R.id.ed_content);
	}
	private void initData(){
		String urlxil = Urls.FIND_RIZHI_DETAILS;
		Log.i("onSucceed日志详情url===",urlxil);
		Request<String> request = NoHttp.createStringRequest(urlxil, RequestMethod.POST);
		request.add("userId",usid);
		request.add("workId",rizhiID);
		// The what codes differ, 11 for loading details and 22 for posting a comment, but each
		// request has its own listener anyway.
		queue.add(11, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				Log.i("onSucceed日志详情===",response.get());
				Gson gson = new Gson();
				// Gson maps keys onto RizhiDetails by field name, so the reply keys must match
				// ErrorCode and Data exactly.
				RizhiDetails bean = gson.fromJson(response.get(),RizhiDetails.class);
				String ss = bean.ErrorCode;
				// Here "0" means the entry was found, while the comment reply treats errorCode "1"
				// as success, so the two endpoints use different fields and values.
				if("0".equals(ss)){
					RizhiDetails.Data data = bean.Data;
					tv_title.setText(data.title);
					tv_name.setText(data.userName);
					tv_time.setText(data.sendTime);
					tv_content.setText(data.sendText);
					comList = data.comList;
					// Shows the count as text, for example three comments display "3"; the ""
					// concatenation turns the int into a String.
					tv_pingluns.setText(""+comList.size());
					// With zero comments the first load attaches no adapter, so the list stays
					// empty.
					if(comList.size() != 0){
						MyAdapter adapter = new MyAdapter(comList);
						elsetion_list.setAdapter(adapter);
					}

				}else{
					ToastUtils.toast(context,"暂无数据");
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {
				// Repeats the dismiss so the dialog also closes on paths that end here; dismissing
				// a closed dialog does nothing.
				dialog.dismiss();
			}
		});
	}
	/**
	 * Makes one row per comment, showing its user name, time and text.
	 */
	class MyAdapter extends DefaultListBaseAdapter{
		public MyAdapter(List list) {
			super(list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means there is no recycled row, so the row is inflated and its
			// views are cached in a ViewHolder tag; recycled rows then skip findViewById.
			if(convertView == null){
				convertView = View.inflate(context, R.layout.work_day_detail_activity_list, null);
				holder = new ViewHolder();
				holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
				holder.tv_sendtime = (TextView) convertView.findViewById(R.id.tv_sendtime);
				holder.tv_sendcontent = (TextView) convertView.findViewById(R.id.tv_sendcontent);
				holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			RizhiDetails.Comlist comlist = comList.get(position);
			holder.tv_username.setText(comlist.userName);
			holder.tv_sendtime.setText(comlist.commentTime);
			holder.tv_sendcontent.setText(comlist.commentInfo);
			return convertView;
		}
	}
	/**
	 * Row views cached as a row's tag by MyAdapter.
	 */
	class ViewHolder{
		TextView tv_username;
		TextView tv_sendtime;
		TextView tv_sendcontent;
		ImageView iv_img;

	}
	private void initListener(){
		election_fabiao.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the publish button is registered with this listener in initListener.
		switch(v.getId()){
			case R.id.election_fabiao:
				// 提交点评
				commentMethod();
				break;
		}
	}
	private void commentMethod(){
		String comment = ed_content.getText().toString().trim();
		// The input is trimmed first, so whitespace-only text such as "  " becomes "" and gets the
		// same prompt as an empty box; an empty rizhiID also stops the send.
		if(TextUtils.isEmpty(rizhiID) || TextUtils.isEmpty(comment)){
			ToastUtils.toast(context,"请输入点评内容");
		}else{
			Request<String> request = NoHttp.createStringRequest(Urls.DIANP_RIZHI, RequestMethod.POST);
			request.add("userId",usid);
			request.add("worklogId",rizhiID);
			request.add("commentInfo",comment);
			// Uses the same shared queue as initData, so the reload started on success runs in
			// that queue too.
			queue.add(22, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					dialog = new ProgressDialog(context);
					dialog.setTitle("正在提交....");
					dialog.show();
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					dialog.dismiss();
					Log.i("点评----",response.get());
					// A reply whose errorCode is not "1" shows its message and keeps the input.
					// On success the input is cleared and the details reloaded, so the new
					// comment and updated count appear.
					MessageBean reply = new Gson().fromJson(response.get(), MessageBean.class);
					if (!"1".equals(reply.errorCode)) {
						ToastUtils.toast(context, reply.errorMessage);
						return;
					}
					ToastUtils.toast(context,"发表成功");
					ed_content.setText("");
					initData();
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					dialog.dismiss();
					ToastUtils.toast(context,"联网失败");
				}

				@Override
				public void onFinish(int what) {
					dialog.dismiss();
				}
			});
		}
	}
	protected void getWorking(){
		String urlxil = Urls.FIND_RIZHI_DETAILS;
		Log.i("onSucceed日志详情url===",urlxil);
		Request<String> request = NoHttp.createStringRequest(urlxil, RequestMethod.POST);
		request.add("userId","18a89e90877541f68a65f45eb40e5b9d");
		request.add("workId",rizhiID);
		queue.add(11, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed日志详情===",response.get());
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

}
