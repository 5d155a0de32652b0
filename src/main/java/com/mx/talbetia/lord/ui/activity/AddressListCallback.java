/*
 * Handles the address list request for AddressActivity. A reply of any code lets the activity draw
 * the list it now holds, so the 1001 case is left to showAddresses; a failed request only shows a
 * short toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import callback.TaskCallback;
import model.AddressResponse;

/**
 * ADDRESSLIST reply: shows the list (1001 = none yet).
 */
class AddressListCallback implements TaskCallback {
	final AddressActivity activity;
	private final AddressResponse task;

	AddressListCallback(AddressActivity activity, AddressResponse task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		activity.showAddresses();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failed_get_address), Toast.LENGTH_SHORT).show();
	}
}
