/*
 * Shows one notice page by handing the intent's "url" extra and the WebView to HtmlUtil.getHtml.
 * Before that, initView looks up the views and wires the back button, and initData sets the header
 * text and the WebView layout. The activity also owns a NoHttp queue that is created in onCreate
 * and stopped in onDestroy.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.HtmlUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

public class LookPMoreDetailActivity extends Activity {
	
	private ImageView firstpage_menu;
	private LinearLayout title_back;
	private TextView look_time,look_author,look_more_title;
	private TextView look_more_detail,text;
	private WebView wv_news_detail;
	private RequestQueue queue;
	private Context context;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.look_more_detail_activity);
		queue = NoHttp.newRequestQueue();
		context = this;
		// initView must come before initData, which uses look_more_detail and wv_news_detail.
		initView();
		initData();
		// Read after initData, so the layout setting is already in place when the page is loaded
		// below.
		url = getIntent().getStringExtra("url");
		Log.i("公告详情url----", url);
		HtmlUtil.getHtml(wv_news_detail, context, url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the queue together with the activity that created it.
		queue.stop();
	}

	private void initView() {
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		look_more_detail = (TextView) findViewById(R.id.look_more_detail);
		wv_news_detail = (WebView) findViewById(R.id.wv_news_detail);
		text = (TextView) findViewById(R.id.text);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getworking() {
		// Uses the url field, which is only set partway through onCreate.
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
			}

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onFinish(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}
		});
	}

	private void initData() {
		// "keyWork" is one of the extras put by LookPublicNoticMoreActivity's item click.
		String title = getIntent().getStringExtra("keyWork");
		look_more_detail.setText("公告详情");
		// The SINGLE_COLUMN layout algorithm is applied to the WebView settings before HtmlUtil
		// loads the page.
		wv_news_detail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

}
