/*
 * Handler that reruns the order check on the activity's current goods list when it gets message 1;
 * other messages are ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Checks the order again (ORDERCHECK) when sent message 1.
 */
class OrderCheckHandler extends Handler {
	final MyCheckOrderActivity activity;

	OrderCheckHandler(MyCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.checkOrder(activity.goodsList);
		}
	}
}
