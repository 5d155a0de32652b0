/*
 * Saves the app id from the WX reply for the home activity when the code is 1000 and the result is
 * a map holding appid. Any other reply leaves the stored value unchanged.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.common.util.AppPreferences;

import callback.TaskCallback;
import model.DataMap;
import task.WxOrderTask;

/**
 * Keeps the shop's WeChat app id from WX in pref wx_appid.
 */
class WxOrderCallback implements TaskCallback {
	final HomeShopActivity activity;
	private final WxOrderTask task;

	WxOrderCallback(HomeShopActivity activity, WxOrderTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		// The instanceof check guards the raw DataMap casts, so a list or string result is ignored
		// rather than throwing ClassCastException.
		if (task.resultCode == 1000 && task.result instanceof DataMap && ((DataMap) task.result).get("appid") != null) {
			AppPreferences.getInstance().getEditor()
					.putString("wx_appid", ((DataMap) task.result).get("appid").toString()).commit();
		}
	}

	@Override
	public void onFailure() {
	}
}
