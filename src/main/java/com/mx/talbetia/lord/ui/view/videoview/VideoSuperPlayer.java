/*
 * Plays a URL through a MediaPlayer the caller hands in, drawing frames on a full-size TextureView
 * with a control bar pinned to the bottom. play() resets the player, attaches the current surface
 * if there is one, registers this view for prepared and completion events and prepares
 * asynchronously; onPrepared then seeks and starts. The surface and the player can arrive in
 * either order, because both play() and onSurfaceTextureAvailable check for the other, so
 * whichever comes second connects them. On completion the bar shows stopped and the callback's
 * onBackPressed runs.
 */
package com.mx.talbetia.lord.ui.view.videoview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

/**
 * 视频播放器：画面（TextureView）加底部控制条，用传入的 MediaPlayer 播放
 */
public class VideoSuperPlayer extends RelativeLayout implements TextureView.SurfaceTextureListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	/** 播放器通知页面的事件 */
	public interface PlayerCallback {
		/** 点了关闭 */
		void onClose();

		/** 点了全屏/缩小 */
		void onOrientationChanged();

		/** 播放完了，回到上一个页面 */
		void onBackPressed();
	}

	private final VideoMediaController controller;
	private MediaPlayer player;
	private Surface surface;
	/**
	 * Start position kept from play() until onPrepared reads it; 0 or less starts at the
	 * beginning.
	 */
	private int seekMs;
	/**
	 * May be null; onCompletion checks it before calling.
	 */
	PlayerCallback callback;

	public VideoSuperPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		TextureView textureView = new TextureView(context);
		textureView.setSurfaceTextureListener(this);
		addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		controller = new VideoMediaController(context, this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		addView(controller, params);
	}

	/** 用 player 从 seekMs 毫秒处播放 url；isFull 为全屏 */
	public void play(MediaPlayer player, String url, int seekMs, boolean isFull) {
		this.player = player;
		this.seekMs = seekMs;
		setPageType(isFull ? VideoMediaController.PageType.EXPAND : VideoMediaController.PageType.SHRINK);
		try {
			// Returns the player to idle so setDataSource is accepted even if it played another
			// URL before.
			player.reset();
			if (surface != null) {
				player.setSurface(surface);
			}
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			player.setDataSource(url);
			// Returns at once; playback begins later in onPrepared.
			player.prepareAsync();
		} catch (Exception e) {
			// Errors such as a bad URL are only logged, and no prepared or completion event
			// follows.
			Log.d("VideoSuperPlayer", "" + e.getMessage());
		}
	}

	public void setPageType(VideoMediaController.PageType type) {
		controller.setPageType(type);
	}

	public void setVideoPlayCallback(PlayerCallback callback) {
		this.callback = callback;
	}

	void togglePlay() {
		// Before the first play() there is no player to toggle.
		if (player == null) {
			return;
		}
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
		}
		// Reads isPlaying after the switch so the bar shows the new state.
		controller.showPlaying(player.isPlaying());
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// For example, seekMs 5000 jumps to 5 s before start.
		if (seekMs > 0) {
			mp.seekTo(seekMs);
		}
		mp.start();
		controller.showPlaying(true);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		controller.showPlaying(false);
		if (callback != null) {
			callback.onBackPressed();
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		// Kept so that a play() called later can attach it.
		surface = new Surface(texture);
		if (player != null) {
			player.setSurface(surface);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		// Returning true lets the TextureView release the SurfaceTexture itself.
		surface = null;
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
	}
}
