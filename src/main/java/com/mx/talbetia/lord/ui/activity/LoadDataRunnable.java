/*
 * Posts LOAD_AD to the fragment's handler, so the ad request runs on that handler's thread
 * whichever thread runs this.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * 启动时加载数据：让主线程的 handler 去请求广告
 */
class LoadDataRunnable implements Runnable {

	final PanicBuyingFragment owner;

	LoadDataRunnable(PanicBuyingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(GoodsListHandler.LOAD_AD);
	}
}
