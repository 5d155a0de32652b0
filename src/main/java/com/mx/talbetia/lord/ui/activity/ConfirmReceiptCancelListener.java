package com.mx.talbetia.lord.ui.activity;

/**
 * "Cancel" of the confirm-receipt dialog: only closes it.
 */
class ConfirmReceiptCancelListener extends CancelOrderCancelListener {

	ConfirmReceiptCancelListener(MyOrderDetailActivity activity) {
		super(activity);
	}
}
