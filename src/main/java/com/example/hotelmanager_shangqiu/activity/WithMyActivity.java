/*
 * Lists repair items linked to the logged-in user. On create, it posts the stored USERID to
 * Urls.WITHME and uses Gson to parse the reply as a JSON array into withmelist. Tapping the
 * online-repair row passes that list to WithMeItemActivity as a Serializable extra. The list is
 * set only by the network success callback, so a tap before any reply arrives, or after a failure,
 * shows a toast instead. ShowMsg is a static helper that builds a one-button alert dialog for any
 * context.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.info.WithMeBean;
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

import java.io.Serializable;
import java.util.List;

public class WithMyActivity extends Activity {

	// 与我相关的
	private LinearLayout back;
	/**
	 * Set in onCreate before any init step runs; dialogs, toasts and the intent all use it.
	 */
	private Context context;
	private TextView title_text;
	private RelativeLayout rell_onlinebx;
	/**
	 * Stays null until onSucceed parses a reply; the row click handler checks it before use.
	 */
	private List<WithMeBean> withmelist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acticity_withmedeal);
		context = this;
		// initView has to run first because initTitle and initListener use the views it looks up.
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout) findViewById(R.id.title_back);
		rell_onlinebx = (RelativeLayout) findViewById(R.id.rell_onlinebx);
	}

	private void initTitle() {
		title_text.setText("与我相关的");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		// A new queue is made for this call; onFinish stops it once this single request is done.
		final RequestQueue queue = NoHttp.newRequestQueue();
		String studentId = SpUtils.getSp(context, "USERID");
		Log.i("studentId", studentId);
		Request<String> request = NoHttp.createStringRequest(Urls.WITHME,
				RequestMethod.POST);
		request.add("studentId", studentId);
		// The what code 444 is passed to every callback but no callback checks it.
		queue.add(444, request, new OnResponseListener<String>() {
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed", response.get());
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Gson throws if the body is not a JSON array of WithMeBean objects.
				withmelist = gson.fromJson(response.get(),
						new TypeToken<List<WithMeBean>>() {
						}.getType());
			}

			public void onStart(int what) {
				LoadDialog.show(context);
			}

			public void onFinish(int what) {
				// Dismissing again here closes the loading dialog on both the success and the
				// failure path; dismissing a dialog that is already closed does nothing.
				LoadDialog.dismiss(context);
				queue.stop();
			}

			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}
		});
	}

	/**
	 * Static, so it needs an explicit context; the positive button has no listener, so tapping it
	 * only closes the dialog.
	 */
	public static void ShowMsg(String msg, Context mContext) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	private void initListener() {
		//与我相关的我的报修->在线报修
		rell_onlinebx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards two cases, the null list before any reply and an empty array, so
				// WithMeItemActivity only opens with at least one item.
				if(withmelist != null && withmelist.size()!=0) {
					Intent it = new Intent(context, WithMeItemActivity.class);
					Bundle b = new Bundle();
					// Gson builds an ArrayList for a List type, so the cast holds; each WithMeBean
					// must also be Serializable when the intent is marshalled.
					b.putSerializable("withmelist", (Serializable) withmelist);
					it.putExtras(b);
					startActivity(it);
				}else {
					ToastUtils.toast(context,"没有与我相关的报修内容");
				}
			}

	});
	}
}
