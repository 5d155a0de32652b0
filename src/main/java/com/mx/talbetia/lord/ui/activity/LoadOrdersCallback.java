/*
 * Fills the order screen from the order list task: either the list with a new adapter or, when
 * nothing came back, the no-order button.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import adapter.OrderListAdapter;
import callback.TaskCallback;
import task.OrderListTask;

/**
 * OLIST reply: the orders in the list, or the no-order button when there are none.
 */
class LoadOrdersCallback implements TaskCallback {
	final MyOrderActivity activity;
	private final OrderListTask task;

	LoadOrdersCallback(MyOrderActivity activity, OrderListTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		activity.orderList = task.list();
		// A null list counts as empty, so null and zero orders both show the button and hide the
		// list.
		boolean any = activity.orderList != null && activity.orderList.size() != 0;
		activity.noOrderButton.setVisibility(any ? View.GONE : View.VISIBLE);
		activity.orderListView.setVisibility(any ? View.VISIBLE : View.GONE);
		if (any) {
			activity.orderAdapter = new OrderListAdapter(activity, activity.orderList);
			activity.orderListView.setAdapter(activity.orderAdapter);
		}
	}

	@Override
	public void onFailure() {
		// A failed request only shows the button; the list view keeps its last visibility and
		// contents.
		activity.noOrderButton.setVisibility(View.VISIBLE);
	}
}
