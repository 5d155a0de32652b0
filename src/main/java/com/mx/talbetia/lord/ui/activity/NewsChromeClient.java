/*
 * Web chrome client for the news page; it overrides progress reporting only to pass each change to
 * the default behaviour unchanged.
 */
package com.mx.talbetia.lord.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for the news page.
 */
class NewsChromeClient extends WebChromeClient {
    final NewsActivity activity;

    NewsChromeClient(NewsActivity act) {
        activity = act;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
