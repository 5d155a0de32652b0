package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * "Cancel" of an order detail's question dialog: only closes it.
 */
class CancelOrderCancelListener implements DialogInterface.OnClickListener {
	final MyOrderDetailActivity activity;

	CancelOrderCancelListener(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
