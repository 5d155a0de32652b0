/*
 * Keeps a single lazily created MediaPlayer in static state. pause and resume pair through the
 * paused flag. release drops the player so the next getPlayer call builds a new one.
 */
package com.mx.talbetia.lord.ui.view.videoview;

import android.media.MediaPlayer;

/**
 * 列表与全屏共用的一个 MediaPlayer
 */
public class PlayerManager {
	private static MediaPlayer player;
	private static boolean paused;

	public static MediaPlayer getPlayer() {
		if (player == null) {
			player = new MediaPlayer();
		}
		return player;
	}

	/** 暂停正在播放的视频 */
	public static void pause() {
		// Only a playing player is paused, so resume never starts one that was stopped or never
		// started.
		if (player != null && player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	/** 继续 pause() 暂停的视频 */
	public static void resume() {
		if (player != null && paused) {
			player.start();
		}
		// The flag is cleared even when nothing restarts, so a second resume does nothing.
		paused = false;
	}

	/** 停止并释放；下次 getPlayer() 新建一个 */
	public static void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		paused = false;
	}
}
