package com.mx.talbetia.lord.ui.activity;

import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import task.LogoTask;

/**
 * Keeps the shop's logo from LOGO in AppState.shopLogo (the QR code screen shows it).
 */
class LogoCallback implements TaskCallback {
	final HomeShopActivity activity;
	private final LogoTask task;

	LogoCallback(HomeShopActivity activity, LogoTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000 && task.result instanceof DataMap && ((DataMap) task.result).get("logo") != null) {
			AppState.shopLogo = ((DataMap) task.result).get("logo").toString();
		}
	}

	@Override
	public void onFailure() {
	}
}
