/*
 * Redraws the home tab's buy-early countdown from the first entry of AppState.buyEarlyList, then
 * posts itself again one second later while time is left. A message that arrives while the list is
 * null or empty does nothing and ends the ticking.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

import app.AppState;

/**
 * Ticks the home tab's buy-early countdown (days, hours, minutes, seconds) every second.
 */
class SnapUpHandler extends Handler {
	final MallHomeFragment fragment;

	SnapUpHandler(MallHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (AppState.buyEarlyList == null || AppState.buyEarlyList.size() == 0) {
			return;
		}
		// Example: 90061 seconds left shows 1 day, 1 hour, 1 minute and 1 second.
		long left = StartSnapUpActivity.secondsLeft(AppState.buyEarlyList.get(0));
		fragment.startEarlyDay.setText(String.valueOf(left / 86400));
		fragment.startEarlyHour.setText(String.valueOf(left % 86400 / 3600));
		fragment.startEarlyMinute.setText(String.valueOf(left % 3600 / 60));
		fragment.startEarlySecond.setText(String.valueOf(left % 60));
		// At zero the digits show 0 and no further message is posted, so the countdown stops by
		// itself.
		if (left > 0) {
			sendEmptyMessageDelayed(0, 1000);
		}
	}
}
