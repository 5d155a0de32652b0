/*
 * Handles the reply to an address submission on the panic-buy checkout. Only code 1000 shows
 * address_submitted and closes the screen. Other codes go through onFailure, so a rejected reply
 * and a network failure show the same submit_failure toast and leave the screen open.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import callback.TaskCallback;
import request.MoneyRequestTask;

/**
 * ADDADDRESS reply: on 1000 the address is kept and the screen closes; else it says so.
 */
class SubmitAddressCallback implements TaskCallback {
	final MyPBCheckOrderActivity activity;
	private final MoneyRequestTask task;

	SubmitAddressCallback(MyPBCheckOrderActivity activity, MoneyRequestTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000) {
			Toast.makeText(activity, activity.getResources().getString(R.string.address_submitted), Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			// Non-1000 codes reuse the failure toast.
			onFailure();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.submit_failure), Toast.LENGTH_SHORT).show();
	}
}
