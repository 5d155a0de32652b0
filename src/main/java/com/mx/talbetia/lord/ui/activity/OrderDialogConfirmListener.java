/*
 * Button handler for the checkout dialog that only dismisses the dialog, so MyCheckOrderActivity
 * stays open, unlike the cancel listener, which also finishes it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the checkout stays open.
 */
class OrderDialogConfirmListener implements DialogInterface.OnClickListener {
	final MyCheckOrderActivity activity;

	OrderDialogConfirmListener(MyCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
