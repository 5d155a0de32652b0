/*
 * Only makes the activity's skipButton visible. Because it touches a view, it must run on the UI
 * thread.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

/**
 * 欢迎页显示后露出“跳过”
 */
class WelcomeStartRunnable implements Runnable {

	final WelcomeActivity activity;

	WelcomeStartRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.skipButton.setVisibility(View.VISIBLE);
	}
}
