/*
 * Gives the same landscape, full-screen, screen-on video page, but owns a MediaPlayer created in
 * onCreate. That player is paused in onPause, started in onResume, and reset, released and cleared
 * in finish. VideoPlayerTwoCallback receives playback events.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.mx.talbetia.lord.ui.view.videoview.VideoMediaController;
import com.mx.talbetia.lord.ui.view.videoview.VideoSuperPlayer;
import com.mx.store59590.R;

public class VideoPlayerTwoActivity extends BaseActivity implements View.OnClickListener {

	private String videoUrl = null;
	private VideoSuperPlayer player;
	private MediaPlayer mediaPlayer;

	@Override
	public void finish() {
		// The null check and the cleared field make a second finish call do nothing; once released
		// the instance cannot be used, and the null checks in onPause and onResume then skip it.
		if(mediaPlayer != null){
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.finish();
	};

	@Override
	public void onClick(View v) {

		v.getId();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 横屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// 不锁屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.video_player_layout);
		// Created before play so VideoSuperPlayer receives this activity's own player, and before
		// the setVolume call that uses it.
		mediaPlayer = new MediaPlayer();
		videoUrl = getIntent().getStringExtra("video_url");

		player = (VideoSuperPlayer) findViewById(R.id.video);
		player.play(mediaPlayer, videoUrl, 0, true);
		mediaPlayer.setVolume(1, 1);

		player.setPageType(VideoMediaController.PageType.EXPAND);

		player.setVideoPlayCallback(new VideoPlayerTwoCallback(this));
	}

	@Override
	protected void onPause() {
		if(mediaPlayer != null){
			mediaPlayer.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if(mediaPlayer != null){
			mediaPlayer.start();
		}
		super.onResume();
	}

}
