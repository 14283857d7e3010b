/*
 * Shows the page at Urls.HR_WEBVIEW in a full-window WebView with a loading dialog. onCreate
 * configures scrolling and settings, shows LoadDialog, starts the load, and then installs a
 * WebViewClient whose onPageFinished dismisses that dialog.
 */
package com.example.hotelmanager_shangqiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.hotelmanager_shangqiu.R;
import com.example.hotelmanager_shangqiu.util.Urls;
import com.example.hotelmanager_shangqiu.view.LoadDialog;

/**
 *   加载网页的webView
 */
public class HrWebViewActivity extends Activity {

	private Context mContext;
	private  WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.activity_base_webview);
		mContext=this;
		mWebView = (WebView) findViewById(R.id.webview);
		
		mWebView.setScrollContainer(false);  
		mWebView.setScrollbarFadingEnabled(false);  
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// Settings are applied before initData calls loadUrl, so the first page load already has
		// JavaScript and wide-viewport layout.
		initWebSettings();
		//显示dialog
		LoadDialog.show(mContext);
		
		initData();
		initListener();
	}
	/**
	 *  对WebView进行初始化
	 */
	private void initWebSettings() {
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);//启用js
		// Wide viewport together with overview mode makes the page zoom out so that its full width
		// fits the view.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);//调整到适合webview大小
		//设置页面是否自动加载图片
		settings.setLoadsImagesAutomatically(true);
		//支持网页内容的适配屏幕
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
	}

	private void initData() {
		mWebView.loadUrl(Urls.HR_WEBVIEW);
	}

	private void initListener() {
		// Setting a WebViewClient keeps link navigation inside this WebView. Its onPageFinished is
		// the only place the loading dialog is dismissed.
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LoadDialog.dismiss(mContext);
			}
			
		});
		
	}

	

}
