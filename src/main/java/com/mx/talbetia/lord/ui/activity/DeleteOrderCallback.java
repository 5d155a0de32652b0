/*
 * Handles the DELORD reply on the orders list. It removes the deleted order from the list and
 * refreshes the adapter, and it shows the no-order button once the list is empty. A failure only
 * shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import callback.TaskCallback;
import com.mx.store59590.R;
import task.DeleteOrderTask;

/**
 * DELORD reply: the deleted order leaves the list.
 */
class DeleteOrderCallback implements TaskCallback {
	final MyOrderActivity activity;
	private final int position;

	DeleteOrderCallback(MyOrderActivity activity, DeleteOrderTask task, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSuccess() {
		// Removes by the index captured when the delete was sent, so that index must still point
		// at the same order.
		activity.orderList.remove(position);
		activity.orderAdapter.notifyDataSetChanged();
		if (activity.orderList.size() == 0) {
			activity.noOrderButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
