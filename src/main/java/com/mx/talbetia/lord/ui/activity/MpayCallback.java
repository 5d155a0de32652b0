package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import callback.TaskCallback;
import com.mx.store59590.R;
import request.GoldPayRequest;

/**
 * MPAY reply for an order paid with gold: told to the user, and the order shown anew.
 */
class MpayCallback implements TaskCallback {
	final MyOrderDetailActivity activity;
	private final GoldPayRequest task;

	MpayCallback(MyOrderDetailActivity activity, GoldPayRequest task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, task.status == 1000 ? R.string.order_submitted_successfully : R.string.havenot_gold,
				Toast.LENGTH_SHORT).show();
		activity.loadOrderInfo();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.havenot_gold, Toast.LENGTH_SHORT).show();
	}
}
