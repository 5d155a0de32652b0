/*
 * Saves the server's string of opened functions for later screens. Only a result code of 1000 with
 * a non-null result overwrites the stored value.
 */
package com.mx.talbetia.lord.ui.activity;

import app.net.task.OpenFunctionGetTask;
import callback.TaskCallback;

import com.mx.talbetia.lord.common.util.AppPreferences;

/**
 * 开通的功能：存入 Openfunction（形如 ",28,3,"）
 */
class WelcomeFunctionCallback implements TaskCallback {

	final WelcomeActivity activity;
	final OpenFunctionGetTask task;

	WelcomeFunctionCallback(WelcomeActivity activity, OpenFunctionGetTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000 && task.result != null) {
			AppPreferences.getInstance().getEditor().putString("Openfunction", task.result).commit();
		}
	}

	/**
	 * On failure the previously stored string is left untouched.
	 */
	@Override
	public void onFailure() {
	}
}
