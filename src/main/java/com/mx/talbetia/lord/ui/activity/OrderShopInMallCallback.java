package com.mx.talbetia.lord.ui.activity;

import app.net.task.ShopInMallTask;
import callback.TaskCallback;

/**
 * SHOPINMALL reply on an order: only an order of a store in the mall can be paid.
 */
class OrderShopInMallCallback implements TaskCallback {
	final MyOrderDetailActivity activity;
	private final ShopInMallTask task;

	OrderShopInMallCallback(MyOrderDetailActivity activity, ShopInMallTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.status == 1000 || task.status == 1001) {
			activity.canSubmit = task.status == 1000;
		}
	}

	@Override
	public void onFailure() {
	}
}
