/*
 * Applies the headline reply to PanicBuyingFragment. Only a result code of 1000 with a non-null
 * list replaces the fragment's headlines, rewinds currentIndex to 0 and restarts the NEXT_HEADLINE
 * message on its handler.
 */
package com.mx.talbetia.lord.ui.activity;

import app.net.task.PayWayListTask;
import callback.TaskCallback;

/**
 * 头条（TOPNEW）回来后从第一条开始滚动显示
 */
class TopNewCallback implements TaskCallback {

	final PanicBuyingFragment owner;
	private final PayWayListTask task;
	private final boolean isRefresh;

	TopNewCallback(PanicBuyingFragment owner, PayWayListTask task, boolean isRefresh) {
		this.owner = owner;
		this.task = task;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000 && task.resultList != null) {
			owner.headlines = task.resultList;
			owner.currentIndex = 0;
			// Queued NEXT_HEADLINE messages are dropped before one is sent, so a second reply
			// leaves one pending message, not two.
			owner.handler.removeMessages(GoodsListHandler.NEXT_HEADLINE);
			owner.handler.sendEmptyMessage(GoodsListHandler.NEXT_HEADLINE);
		}
	}

	/**
	 * On failure the current headlines and index stay as they were.
	 */
	@Override
	public void onFailure() {
	}
}
