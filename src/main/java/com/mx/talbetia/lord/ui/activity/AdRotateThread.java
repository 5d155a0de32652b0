/*
 * Daemon loop that runs while the fragment has an activity. Once ads are loaded it advances the
 * page and posts the page index to pageHandler; until then it polls every 200 ms and stops if
 * interrupted.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * 广告轮播线程：广告页建好后每 2 秒翻到下一页（翻页由 pageHandler 在主线程做）
 */
class AdRotateThread extends Thread {

	final PanicBuyingFragment owner;

	AdRotateThread(PanicBuyingFragment owner) {
		this.owner = owner;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (owner.getActivity() != null) {
			if (owner.adLoaded) {
				owner.advancePage();
				owner.pageHandler.sendEmptyMessage(owner.currentPage.get());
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
