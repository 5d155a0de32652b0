/*
 * Fills the address edit form from a loaded address reply, or shows a short failure toast when
 * loading fails.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;
import model.AddressResponse;
import callback.TaskCallback;

class AddressLoadCallback implements TaskCallback {

	final AddressEditActivity owner;
	private final AddressResponse result;

	AddressLoadCallback(AddressEditActivity owner_, AddressResponse result_) {
		owner = owner_;
		result = result_;
	}

	@Override
	public void onSuccess() {
		owner.receiverEdit.setText(result.resultMap.get("receiver"));
		owner.phoneEdit.setText(result.resultMap.get("phone"));
		owner.addressEdit.setText(result.resultMap.get("address"));
		// Only the value "1" ticks the default box; any other value leaves the box as it was.
		if (result.resultMap.get("isdefault").equals("1") == true) {
			owner.defaultCheckBox.setChecked(true);
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(owner, owner.getResources().getString(R.string.failed_get_address), Toast.LENGTH_SHORT).show();
	}
}
