/*
 * Posts a play request from a background thread: run sends message what 1, with the row position
 * in obj, to the given handler. TheSunVideoHandler uses that code to start playback.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 通知播放指定位置视频的线程
 */
class VideoPlayThread extends Thread {
	
	final TheSunVideoClickListener listener;
	
	private final int position;
	
	private final Handler handler;

	VideoPlayThread(TheSunVideoClickListener listener,int position,Handler handler) {
		this.listener = listener;
		this.position = position;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();

		Message msg = new Message();
		msg.obj = position;
		msg.what = 1;
		handler.sendMessage(msg);
	}
}
