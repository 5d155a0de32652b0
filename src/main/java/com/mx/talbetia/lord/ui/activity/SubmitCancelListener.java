package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the checkout stays open.
 */
class SubmitCancelListener implements DialogInterface.OnClickListener {
	final MyCheckOrderActivity activity;

	SubmitCancelListener(MyCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
