package com.example.hotelmanager_shangqiu.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads a page into a WebView.
 */
public class HtmlUtil {

    /** Loads url with JavaScript on; links keep opening inside the same WebView. */
    @SuppressLint("SetJavaScriptEnabled")
    public static void getHtml(WebView webView, Context context, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
