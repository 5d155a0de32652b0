package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Sends the picked address for the user's order of the item.
 */
class SubmitAddressListener implements DialogInterface.OnClickListener {
	final MyPBCheckOrderActivity activity;

	SubmitAddressListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.submitAddress(activity.addressText, activity.orderBid, activity.orderItemId, activity.addressId);
	}
}
