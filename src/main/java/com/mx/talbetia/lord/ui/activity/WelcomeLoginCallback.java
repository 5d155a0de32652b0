/*
 * Only logs the result of the automatic login for the welcome page; neither path changes any
 * state.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;

import app.AppState;
import app.net.task.LoginTask;
import callback.TaskCallback;

/**
 * 自动登录的结果：用户已由 LoginTask 存入 AppState.cityItem
 */
class WelcomeLoginCallback implements TaskCallback {

	final WelcomeActivity activity;

	WelcomeLoginCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// Logs true only when cityItem exists and holds a token.
		Log.d(LoginTask.TAG, "auto login: " + (AppState.cityItem != null && AppState.cityItem.get("token") != null));
	}

	@Override
	public void onFailure() {
		Log.d(LoginTask.TAG, "auto login failed");
	}
}
