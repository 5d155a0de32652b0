/*
 * Handles the reply to a password-recovery SMS code request. Code 1000 clears canSendSms and
 * starts the countdown by sending message 1 to the activity's countdownHandler. Code 1055, any
 * other code and a network failure only show a toast, and canSendSms keeps its value.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import app.net.task.PublicGetListTask;
import callback.TaskCallback;

/**
 * 找回密码的验证码（MSGCODE type 4）：1000 已发送并开始倒计时，1055 该手机号不能获取，其他为发送失败
 */
class SmsCodeCallback implements TaskCallback {
	final ChangePassWordActivity activity;
	private final PublicGetListTask task;

	SmsCodeCallback(ChangePassWordActivity act, PublicGetListTask tsk) {
		activity = act;
		task = tsk;
	}

	@Override
	public void onSuccess() {
		// canSendSms is cleared before message 1 starts the countdown.
		if (task.resultCode == 1000) {
			activity.canSendSms = false;
			activity.countdownHandler.sendEmptyMessage(1);
		} else if (task.resultCode == 1055) {
			Toast.makeText(activity, activity.getResources().getString(R.string.verification_code_isno2), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.verification_code_failed), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.verification_code_failed), Toast.LENGTH_SHORT).show();
	}
}
