package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;

import callback.TaskCallback;

/**
 * Reply to the Alipay report (ALIPAY): the payment's outcome is already shown, nothing more to do.
 */
class AlipayCallback implements TaskCallback {
	final Activity activity;

	AlipayCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
	}
}
