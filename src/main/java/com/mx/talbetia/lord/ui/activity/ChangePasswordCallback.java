/*
 * Turns the password request's outcome into one toast for ChangePassWordActivity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import callback.TaskCallback;
import task.ChangePasswordTask;

/**
 * 修改或找回密码的结果：1000 提示成功并关闭页面；1001 旧密码错误；1054 验证码错误；其他为失败
 */
class ChangePasswordCallback implements TaskCallback {
	final ChangePassWordActivity activity;
	private final ChangePasswordTask task;

	ChangePasswordCallback(ChangePassWordActivity act, ChangePasswordTask tsk) {
		activity = act;
		task = tsk;
	}

	@Override
	public void onSuccess() {
		// Starts as the generic failure text, so any code not listed below, such as 1002, falls
		// back to it.
		int message = R.string.password_change_failed;
		if (task.resultCode == 1000) {
			message = R.string.password_changed;
			// finish() runs before the toast; the toast only uses the activity as its context, so
			// it still appears while the screen closes.
			activity.finish();
		} else if (task.resultCode == 1001) {
			message = R.string.old_password_wrong;
		} else if (task.resultCode == 1054) {
			message = R.string.verification_code_iswrong;
		}
		Toast.makeText(activity, activity.getResources().getString(message), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		// With no usable reply, the same text as an unknown code is shown and the screen stays
		// open.
		Toast.makeText(activity, activity.getResources().getString(R.string.password_change_failed), Toast.LENGTH_SHORT).show();
	}
}
