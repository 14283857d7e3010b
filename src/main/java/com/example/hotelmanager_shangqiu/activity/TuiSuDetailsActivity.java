/*
 * Shows the details of one checkout application, identified by the "Id" and "Type" Intent extras.
 * onCreate reads both extras and binds the views before initData sends them joined as "Id,Type" in
 * the applyId field. The JSON reply is parsed into a MeFaQiDetailsBean whose fields fill the name,
 * number, state, class, room and reason text views and the round head image. The request queue
 * exists only inside initData and is stopped in onFinish once its single request completes.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.MeFaQiDetailsBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;
import com.example.hotelmanager_shangqiu.view.RoundImageView;
import com.example.hotelmanager_shangqiu.view.SetPicImage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

public class TuiSuDetailsActivity extends Activity{

	/**
	 * Holds the activity itself, so the anonymous listeners can pass it to LoadDialog, SetPicImage
	 * and ToastUtils.
	 */
	private Context context;
	private TextView tv_name,title_text;
	private RoundImageView personal_head_message;
	private TextView tv_xuehao;
	private TextView tv_applyState;/**申请状态**/
	private TextView yx_info;
	private TextView bed_info;
	private TextView tv_reason;
	private LinearLayout back;
	/**
	 * Both come from the launching Intent and are combined into the single applyId parameter.
	 */
	private String Id,Type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.details_tuisu);
		Intent intent = getIntent();
		Id = intent.getStringExtra("Id");
		Type = intent.getStringExtra("Type");
		initView();
		initTitle();
		initData();
	}
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout) findViewById(R.id.title_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		personal_head_message = (RoundImageView) findViewById(R.id.personal_head_message);
		tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
		tv_applyState = (TextView) findViewById(R.id.tv_applyState);
		yx_info = (TextView) findViewById(R.id.yx_info);
		bed_info = (TextView) findViewById(R.id.bed_info);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
	}
	private void initTitle() {
		 title_text.setText("退宿详情");
		 back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initData() {
		// Final so the anonymous listener can capture it and stop it in onFinish.
		final RequestQueue queue = NoHttp.newRequestQueue();
		String url = Urls.MEFAQI_DETAILS;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// For example, Id "12" and Type "3" are sent as applyId "12,3".
		request.add("applyId", Id+","+Type);
		Log.i("退宿Id", Id);
		Log.i("退宿Type", Type);
		queue.add(111, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("退宿==========", response.get());
				LoadDialog.dismiss(context);
				MeFaQiDetailsBean info;
				// A malformed body makes Gson throw JsonParseException; it is caught and treated
				// like a null result.
				try {
					info = new Gson().fromJson(response.get(), MeFaQiDetailsBean.class);
				} catch (JsonParseException e) {
					info = null;
				}
				// Without parsed data the method returns early and every view keeps its layout
				// default.
				if (info == null) {
					return;
				}
				tv_name.setText(info.s_name);
				tv_xuehao.setText(info.s_id);
				tv_applyState.setText(info.applyState);
				// The head image is loaded from the URL in the reply, not from a bundled resource.
				SetPicImage.setPicBitmap(context, personal_head_message, info.imgUrl);
				yx_info.setText(info.classInfo);
				bed_info.setText(info.roomInfo);
				tv_reason.setText(info.outResource);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				// The dialog is dismissed here and again in onFinish, which runs after both
				// success and failure.
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
				// The queue served only this one request, so it is stopped once that request
				// finishes.
				queue.stop();
			}
		});
		
		
		
		
		
	}
}
