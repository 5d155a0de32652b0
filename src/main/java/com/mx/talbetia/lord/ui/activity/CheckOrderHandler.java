package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Checks the panic-buy order again (CHECHORDER) when sent message 1.
 */
class CheckOrderHandler extends Handler {
	final MyPBCheckOrderActivity activity;

	CheckOrderHandler(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.loadOrderCheck(activity.orderBid);
		}
	}
}
