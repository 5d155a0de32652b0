/*
 * Passes the door ad's URL, fixed when the listener is made, to HtmlActivity under the addressUrl
 * extra, so nothing is looked up on click.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the door ad's link as a web page.
 */
class BannerLinkListener implements View.OnClickListener {
	final HomeShopActivity activity;
	private final String url;

	BannerLinkListener(HomeShopActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HtmlActivity.class);
		intent.putExtra("addressUrl", url);
		activity.startActivity(intent);
	}
}
