package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import app.net.task.ShopInMallTask;
import callback.TaskCallback;

/**
 * SHOPINMALL reply on the goods details: 1001 (not in the mall) stops cart and buy and shows the note.
 */
class ShopInMallCallback implements TaskCallback {
	final GoodsDetailsActivity activity;
	private final ShopInMallTask task;

	ShopInMallCallback(GoodsDetailsActivity activity, ShopInMallTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.status == 1000 || task.status == 1001) {
			activity.onSale = task.status == 1000;
			activity.inMallLayout.setVisibility(activity.onSale ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
	}
}
