package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mx.store59590.R;

/**
 * The WeChat payment request of an order or a recharge: what 1 = handed to WeChat, which answers
 * by itself; what 0 = it could not be made.
 */
class WxPayHandler extends Handler {
	final Activity activity;

	WxPayHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Toast.makeText(activity, R.string.payment_failure, Toast.LENGTH_SHORT).show();
		}
	}
}
