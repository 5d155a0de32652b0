package com.mx.talbetia.lord.ui.activity;

/**
 * Moves the home banner on every 2 s once it is built, for as long as the tab lives.
 */
class AutoScrollThread extends Thread {
	final MallHomeFragment fragment;

	AutoScrollThread(MallHomeFragment fragment) {
		this.fragment = fragment;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (fragment.resumed) {
			if (fragment.isLoaded) {
				fragment.advanceBanner();
				fragment.handler.obtainMessage(0, fragment.currentPage.get(), 0).sendToTarget();
			} else {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
