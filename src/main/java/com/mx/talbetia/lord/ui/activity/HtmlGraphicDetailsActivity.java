/*
 * Opens a goods detail web page. An explicit strUrl wins; otherwise the address is built from the
 * goods detail base, the shop uid and the goods id.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mx.store59590.R;

import api.ApiUrls;

/**
 * 图文详情网页：有 strUrl 时打开它（标题取 title），否则按店铺 uid 与商品 id 打开商品的图文详情页
 */
public class HtmlGraphicDetailsActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_graphic_details);
		String title = getIntent().getStringExtra("title");
		// A missing title extra falls back to the graphic details string.
		TitleBar.show(this, title != null ? title : getString(R.string.graphic_details));
		String url = getIntent().getStringExtra("strUrl");
		// Null and empty strUrl both count as absent. For example, uid 12 and id 7 give
		// goodsDetailUrl + "12/id/7".
		if (url == null || url.length() == 0) {
			url = ApiUrls.goodsDetailUrl + getIntent().getStringExtra("uid") + "/id/" + getIntent().getStringExtra("id");
		}
		webView = (WebView) findViewById(R.id.html_web);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
