package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import alipay.PayResult;
import com.mx.store59590.R;

/**
 * The Alipay result of an order's payment (what 1, obj = the result string): reported to the
 * server, told to the user, and the order shown anew.
 */
class PayHandler extends Handler {
	final MyOrderDetailActivity activity;

	PayHandler(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		activity.payData = (String) msg.obj;
		activity.payByAlipay();
		String status = new PayResult(activity.payData).getResultStatus();
		if (TextUtils.equals(status, "9000")) {
			Toast.makeText(activity, R.string.order_submitted_successfully, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.equals(status, "8000")) {
			Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.payment_failure, Toast.LENGTH_SHORT).show();
		}
		activity.loadOrderInfo();
	}
}
