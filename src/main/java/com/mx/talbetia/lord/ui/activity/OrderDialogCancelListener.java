package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Leaves the checkout: closes the dialog and the screen.
 */
class OrderDialogCancelListener implements DialogInterface.OnClickListener {
	final MyCheckOrderActivity activity;

	OrderDialogCancelListener(MyCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
