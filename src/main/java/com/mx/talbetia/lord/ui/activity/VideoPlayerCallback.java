/*
 * Ties VideoPlayerActivity's lifetime to its player's events. Closing the player or pressing back
 * finishes the activity, and an orientation change finishes it only while the requested
 * orientation is landscape.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.pm.ActivityInfo;

import com.mx.talbetia.lord.ui.view.videoview.VideoSuperPlayer;

/**
 * 视频播放回调
 * @see {@link VideoSuperPlayer.PlayerCallback}
 */
class VideoPlayerCallback implements VideoSuperPlayer.PlayerCallback {

	final VideoPlayerActivity activity;

	VideoPlayerCallback(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onOrientationChanged() {
		// getRequestedOrientation reports what the activity asked for, not the device's current
		// rotation.
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			activity.finish();
		}
	}

	@Override
	public void onBackPressed() {
		activity.finish();
	}
}
