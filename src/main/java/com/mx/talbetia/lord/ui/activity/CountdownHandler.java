/*
 * Drives the SMS resend countdown on the change-password screen. Message 1 counts down one second,
 * shows the remaining seconds and posts itself again a second later. When the count reaches 0, it
 * posts message 2, which shows the resend text, allows sending again and resets the count to 60.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.mx.store59590.R;

/**
 * 找回密码的短信倒计时：消息 1 每秒走一格，消息 2 结束倒计时、允许再次获取
 */
class CountdownHandler extends Handler {
	final ChangePassWordActivity activity;

	CountdownHandler(ChangePassWordActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (activity.countdownSeconds > 0) {
					activity.canSendSms = false;
					activity.countdownSeconds--;
					activity.smsVerificationBtn.setText(String.format(activity.getResources().getString(R.string.re_acquisition2),
							activity.countdownSeconds));
					// Stops reposting once the activity is destroyed, so the loop ends with it.
					if (!activity.isDestroyed) {
						activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
					}
				} else {
					activity.countdownHandler.sendEmptyMessage(2);
				}
				break;
			case 2:
				activity.smsVerificationBtn.setText(activity.getResources().getString(R.string.re_acquisition3));
				activity.canSendSms = true;
				activity.countdownSeconds = 60;
				break;
		}
	}
}
