/*
 * Shows a fixed web page in a WebView with a loading dialog on top of it. onCreate sets up
 * scrolling and the web settings, shows the dialog, starts the load and then installs a client.
 * That client's onPageFinished dismisses the dialog, so the dialog lasts from the start of loading
 * until the page reports it has finished.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.view.LoadDialog;

public class CETQuerryActivity extends Activity{

	private WebView mWebView;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base_webview);
		mContext = this;

		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setScrollContainer(false);
		mWebView.setScrollbarFadingEnabled(false);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		initWebSettings();
		LoadDialog.show(mContext);
		initData();
		initListener();
	}

	/**
	 * JavaScript is switched on for the page, hence the lint suppression. Wide viewport together
	 * with overview mode scales the page to fit the screen width.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebSettings() {
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
	}

	private void initData() {
		mWebView.loadUrl("http://www.chsi.com.cn/cet/");
	}

	private void initListener() {
		// Setting a WebViewClient also keeps link navigation inside this WebView instead of
		// handing it to a browser.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LoadDialog.dismiss(mContext);
			}
		});
	}
}
