/*
 * Posts the same message 5 as the finished splash timer, so skipping still waits for the update
 * check.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

/**
 * 跳过闪屏，直接进入首页
 */
class WelcomeSkipClickListener implements View.OnClickListener {

	final WelcomeActivity activity;

	WelcomeSkipClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.sendEmptyMessage(5);
	}
}
