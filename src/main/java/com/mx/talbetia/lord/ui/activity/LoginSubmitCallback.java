/*
 * Routes the login reply. Code 1000 hands the phone and the sent password to
 * LoginActivity.loggedIn, any other code toasts wrong account or password, and a failed request
 * toasts login failed.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.net.task.LoginTask;
import callback.TaskCallback;

import com.mx.store59590.R;

/**
 * 登录结果：1000 且拿到用户时登录成功，否则提示账号或密码错误；请求失败提示登录失败
 */
class LoginSubmitCallback implements TaskCallback {
	final LoginActivity activity;
	private final LoginTask task;
	/**
	 * password is the value that was sent: already encoded, whether it was typed or reused from
	 * the saved digest.
	 */
	private final String phone, password;

	LoginSubmitCallback(LoginActivity act, LoginTask tsk, String phn, String pwd) {
		activity = act;
		task = tsk;
		phone = phn;
		password = pwd;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000) {
			activity.loggedIn(phone, password);
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.login_wrong), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
	}
}
