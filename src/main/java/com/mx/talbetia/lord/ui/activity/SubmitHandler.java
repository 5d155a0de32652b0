package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mx.store59590.R;

import alipay.PayResult;

/**
 * Message 1 carries Alipay's answer for the panic-buy order: it is reported (ALIPAY) and shown,
 * then the screen closes.
 */
class SubmitHandler extends Handler {
	final MyPBCheckOrderActivity activity;

	SubmitHandler(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		activity.payData = (String) msg.obj;
		activity.payByAlipay();
		boolean paid = TextUtils.equals(new PayResult(activity.payData).getResultStatus(), "9000");
		Toast.makeText(activity, activity.getResources().getString(
				paid ? R.string.order_submitted_successfully : R.string.payment_failure), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
