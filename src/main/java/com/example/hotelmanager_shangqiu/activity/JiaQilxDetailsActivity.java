/*
 * Shows the details of one holiday-stay request. onCreate reads the Id and Type extras, finds the
 * views and sets the title. initData then posts "Id,Type" as applyId to Urls.MEFAQI_DETAILS. The
 * response is parsed by Gson into a JiaQlxDetailBean and copied into the text views and the round
 * avatar. A progress dialog, held in a field, is shown in onStart and dismissed on success and in
 * onFinish. The queue created in initData is stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.JiaQlxDetailBean;
import com.example.hotelmanager_shangqiu.info.MyFaQiBean;
import com.example.hotelmanager_shangqiu.util.ToastUtils;
import com.example.hotelmanager_shangqiu.util.Urls;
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

import java.util.List;

/**
 *   请假留校列表中的详细信息
 */
public class JiaQilxDetailsActivity extends Activity {
	
	private TextView title_text;
	private LinearLayout back;
	private TextView tv_name;
	private TextView tv_xuehao;
	private TextView tv_applyState;
	private TextView yx_info;
	private TextView bed_info;
	private TextView tv_starttime;
	private TextView tv_endtime;
	private TextView tv_holiday;
	private TextView tv_reason;
	private TextView tv_pass;
	/**
	 * Id and Type come from the intent extras. If either is missing it is null, and Java string
	 * concatenation then sends the text "null" in that slot of applyId.
	 */
	private String Id;
	private String Type;
	private List<MyFaQiBean.Jiaqlx> jiaqlx;
	private RoundImageView personal_head_message;
	private ProgressDialog dialog;
	private Context context;
	private RequestQueue requestQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context=this;
		setContentView(R.layout.details_jiaqlx);

        //接受list传递过来的参数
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
		tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
		tv_applyState = (TextView) findViewById(R.id.tv_applyState);
		personal_head_message = (RoundImageView) findViewById(R.id.personal_head_message);
		yx_info = (TextView) findViewById(R.id.yx_info);
		bed_info = (TextView) findViewById(R.id.bed_info);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		tv_holiday = (TextView) findViewById(R.id.tv_holiday);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		tv_pass = (TextView) findViewById(R.id.tv_pass);
	}
	private void initTitle() {
		title_text.setText("假期留校详情");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				finish();
			}
		});
	}
	private void initData() {
		requestQueue = NoHttp.newRequestQueue();
		Request<String> stringRequest = NoHttp.createStringRequest(
				Urls.MEFAQI_DETAILS, RequestMethod.POST);
		// The two values are joined with a comma, e.g. Id "12" and Type "3" give applyId "12,3".
		stringRequest.add("applyId", Id + "," + Type);
		// 8 is the request id handed back as what in each callback.
		requestQueue.add(8, stringRequest, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询中....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				Log.i("onSucceed假期留校===", response.get());
				//JSON解析
				JiaQlxDetailBean JsonBean;
				try {
					// Malformed JSON throws JsonSyntaxException, a subclass of JsonParseException,
					// so it lands here. Gson also returns null for an empty body, so both cases
					// reach the early return and leave the views blank.
					JsonBean = new Gson().fromJson(response.get(), JiaQlxDetailBean.class);
				} catch (JsonParseException e) {
					JsonBean = null;
				}
				if (JsonBean == null) {
					return;
				}
				tv_name.setText(JsonBean.s_name);
				tv_xuehao.setText(JsonBean.s_id);
				tv_applyState.setText(JsonBean.applyState);
				tv_reason.setText(JsonBean.applyResource);
				// The avatar is loaded by passing imgUrl to SetPicImage together with the target
				// view.
				SetPicImage.setPicBitmap(context, personal_head_message,JsonBean.imgUrl);
				yx_info.setText(JsonBean.classInfo);
				bed_info.setText(JsonBean.roomInfo);
				tv_starttime.setText(JsonBean.startTime);
				tv_endtime.setText(JsonBean.endTime);
				tv_holiday.setText(JsonBean.name);
				tv_pass.setText(JsonBean.enterCard);

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// A failure only shows a toast; the progress dialog is closed by onFinish, which
				// follows it.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// requestQueue is assigned in initData, which onCreate always calls, so it is set by the
		// time onDestroy runs.
		requestQueue.stop();
		super.onDestroy();
	}

}
