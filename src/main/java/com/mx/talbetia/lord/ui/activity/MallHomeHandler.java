package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The home tab's banner messages: 0 shows the page it carries (arg1), 1 builds the pager
 * once the banners are in.
 */
class MallHomeHandler extends Handler {
	final MallHomeFragment fragment;

	MallHomeHandler(MallHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.bannerPager.setCurrentItem(msg.arg1);
			break;
		case 1:
			fragment.buildBannerViews();
			fragment.buildPointIndicator();
			fragment.bannerPager.setAdapter(fragment.bannerAdapter);
			fragment.bannerPager.setOnPageChangeListener(fragment.new BannerPageChangeListener());
			fragment.isLoaded = true;
			break;
		}
	}
}
