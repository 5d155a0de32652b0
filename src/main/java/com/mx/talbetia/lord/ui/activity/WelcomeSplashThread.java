/*
 * Sleeps on a background thread, then posts message 5 to the welcome handler. An interrupt ends
 * the thread without posting, so the skip button or other messages must move the page on.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * 闪屏：停留 SPLASH_MILLIS 后通知欢迎页进入首页
 */
class WelcomeSplashThread extends Thread {

	static final long SPLASH_MILLIS = 3000;

	final WelcomeActivity activity;

	WelcomeSplashThread(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(SPLASH_MILLIS);
		} catch (InterruptedException e) {
			return;
		}
		activity.handler.sendEmptyMessage(5);
	}
}
