package com.mx.talbetia.lord.ui.activity;

/**
 * Fetches the home banners off the main thread, then has the handler build the pager.
 */
class BannerInitTask implements Runnable {
	final MallHomeFragment fragment;

	BannerInitTask(MallHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadBanners();
		fragment.handler.sendEmptyMessage(1);
	}
}
