package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Submits the order with the remark, goods, address, sum and pay type held on the checkout.
 */
class SubmitConfirmListener implements DialogInterface.OnClickListener {
	final MyCheckOrderActivity activity;

	SubmitConfirmListener(MyCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.submitOrder(activity.remark, activity.goodsList, activity.addressId, activity.sumPrice,
				activity.selectedPayType);
	}
}
