/*
 * Starts playback for a tapped video row. When the item at position has a non-empty "video" value,
 * a VideoPlayThread posts message 1 with that position to the given handler; otherwise the tap
 * does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.view.View;

import model.DataMap;

/**
 * 视频播放区域点击监听
 * @see {@link View.OnClickListener}
 */
class TheSunVideoClickListener implements View.OnClickListener {

	private final int position;

	private final Handler handler;

	final TheSunActivity.TheSunAdapter adapter;

	TheSunVideoClickListener(TheSunActivity.TheSunAdapter adapter,int position,Handler handler) {
		this.adapter = adapter;
		this.position = position;
		this.handler = handler;
	}

	@Override
	public void onClick(View view) {
		// A null or empty item list, or a missing or blank video, falls into the empty branch, so
		// no thread is started.
		if (adapter.items == null
				|| adapter.items.size() == 0
				|| ((DataMap) adapter.items
						.get(position)).get("video") == null
				|| ((DataMap) adapter.items
						.get(position)).get("video")
						.equals("")) {
		} else {
			new VideoPlayThread(this,position,handler).start();
		}
	}

}
