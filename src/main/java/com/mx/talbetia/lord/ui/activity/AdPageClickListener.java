/*
 * Click handler for one ad page. On each click it looks up that page's entry in the fragment's
 * adList and opens HtmlGraphicDetailsActivity with the link and the panic-buying title.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mx.store59590.R;

/**
 * 点击一元购广告页：广告带链接时打开该网页
 */
class AdPageClickListener implements View.OnClickListener {

	final PanicBuyingFragment.AdPagerAdapter adapter;
	private final int position;

	AdPageClickListener(PanicBuyingFragment.AdPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PanicBuyingFragment owner = adapter.fragment;
		// The list may be null or shorter than when the page was built, so an out-of-range
		// position does nothing.
		if (owner.adList == null || owner.adList.size() <= position) {
			return;
		}
		String link = owner.adList.get(position).get("link");
		// An ad with a null or empty link does nothing when tapped.
		if (link != null && link.length() != 0) {
			Intent intent = new Intent(owner.context, HtmlGraphicDetailsActivity.class);
			intent.putExtra("title", owner.getResources().getString(R.string.home_panicbuying_text));
			intent.putExtra("strUrl", link);
			owner.startActivity(intent);
		}
	}
}
