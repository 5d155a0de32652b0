package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the news page's links inside the web view and hides the progress bar once a page has
 * loaded.
 */
class NewsWebViewClient extends WebViewClient {

    final NewsActivity activity;

    NewsWebViewClient(NewsActivity act) {
        activity = act;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
