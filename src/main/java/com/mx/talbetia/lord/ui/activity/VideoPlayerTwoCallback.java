/*
 * Ties VideoPlayerTwoActivity's lifetime to its player's events. Close and back finish the
 * activity, and an orientation change finishes it only while the requested orientation is
 * landscape.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.pm.ActivityInfo;

import com.mx.talbetia.lord.ui.view.videoview.VideoSuperPlayer;

class VideoPlayerTwoCallback implements VideoSuperPlayer.PlayerCallback {

	final VideoPlayerTwoActivity activity;

	VideoPlayerTwoCallback(VideoPlayerTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onOrientationChanged() {
		// Any other requested orientation, such as portrait or unspecified, leaves the activity
		// open.
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			activity.finish();
		}
	}

	@Override
	public void onBackPressed() {
		activity.finish();
	}

}
