/*
 * Shows the page named by the addressUrl extra in a full-screen WebView built in code. The plain
 * WebViewClient keeps followed links inside this view instead of handing them to another app.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页：显示 extra addressUrl 的页面
 */
public class HtmlActivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("addressUrl"));
	}
}
