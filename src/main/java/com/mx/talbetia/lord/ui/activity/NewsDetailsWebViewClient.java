/*
 * Web view client for news details that keeps tapped links loading in the same web view. Once a
 * page finishes, it measures the view and makes the activity's content list visible.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside the web view and shows the list once a page finishes.
 */
class NewsDetailsWebViewClient extends WebViewClient {

    final NewsDetailsActivity activity;

    NewsDetailsWebViewClient(NewsDetailsActivity act) {
        activity = act;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Both measure specs are built as UNSPECIFIED, so the web view is measured without size
        // limits.
        view.measure(View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED));
        activity.contentList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the web view the URL was handled here, after loadUrl has already
        // loaded it in place.
        view.loadUrl(url);
        //如果不需要其他对点击链接事件的处理返回true，否则返回false
        return true;
    }
}
