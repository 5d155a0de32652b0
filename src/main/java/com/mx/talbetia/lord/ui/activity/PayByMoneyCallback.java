/*
 * Handles the reply to a gold payment request. The result code chooses the toast text, and both
 * the success and failure paths finish the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import callback.TaskCallback;
import request.MoneyRequestTask;

/**
 * PAYBYM reply: 1000 paid, anything else not enough gold; the screen closes either way.
 */
class PayByMoneyCallback implements TaskCallback {
	final MyPBCheckOrderActivity activity;
	private final MoneyRequestTask task;

	PayByMoneyCallback(MyPBCheckOrderActivity activity, MoneyRequestTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		// Any result code other than 1000 shows the not-enough-gold text, so an error code and a
		// short balance give the same message.
		Toast.makeText(activity, activity.getResources().getString(task.resultCode == 1000
				? R.string.order_submitted_successfully : R.string.havenot_gold), Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.havenot_gold), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
