/*
 * Opens MallEventActivity for one page of the home banner pager. It reads the banner list from the
 * adapter's fragment at click time, not when the page is built.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * A banner page opens its event; the placeholder page (no banners) does nothing.
 */
class BannerItemClickListener implements View.OnClickListener {
	final MallHomeFragment.BannerPagerAdapter adapter;
	private final int index;

	BannerItemClickListener(MallHomeFragment.BannerPagerAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		MallHomeFragment fragment = adapter.fragment;
		// A missing list, an index past the list's end, or a banner without an id each ends the
		// click without opening anything.
		if (fragment.bannerList == null || index >= fragment.bannerList.size()
				|| fragment.bannerList.get(index).get("id") == null) {
			return;
		}
		Intent intent = new Intent(fragment.context, MallEventActivity.class);
		intent.putExtra("id", fragment.bannerList.get(index).get("id").toString());
		intent.putExtra("from", "homeShop");
		fragment.startActivity(intent);
	}
}
