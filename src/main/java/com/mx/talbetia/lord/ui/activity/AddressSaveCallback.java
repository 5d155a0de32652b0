/*
 * Reacts to an address save for AddressEditActivity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import callback.TaskCallback;
import model.AddressResponse;

/**
 * ADDRESSSAVE reply: saved closes the form; else (a field left empty) it says so.
 */
class AddressSaveCallback implements TaskCallback {
	final AddressEditActivity activity;
	private final AddressResponse task;

	AddressSaveCallback(AddressEditActivity activity, AddressResponse task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		// Only code 1000 closes the form; any other code is taken as missing input, and the user
		// stays on the form with the entries kept.
		if (task.resultCode == 1000) {
			activity.finish();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.address_incomplete), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
		// With no usable reply, the form stays open and keeps its entries, so the user can tap
		// save again.
		Toast.makeText(activity, activity.getResources().getString(R.string.submit_failure), Toast.LENGTH_SHORT).show();
	}
}
