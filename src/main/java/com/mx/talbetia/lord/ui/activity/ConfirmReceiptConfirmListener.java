package com.mx.talbetia.lord.ui.activity;

/**
 * "OK" of the confirm-receipt dialog: CONFIRMORDER for this order, then the order shown anew.
 */
class ConfirmReceiptConfirmListener extends CancelOrderConfirmListener {

	ConfirmReceiptConfirmListener(MyOrderDetailActivity activity) {
		super(activity, "CONFIRMORDER");
	}
}
