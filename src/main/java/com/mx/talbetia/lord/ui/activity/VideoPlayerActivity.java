/*
 * Plays the URL from the video_url extra in landscape and full screen, with the screen kept on,
 * through the player object returned by PlayerManager. onPause and onResume pause and resume it
 * through PlayerManager's static methods, and VideoPlayerCallback receives the player's events.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.mx.talbetia.lord.ui.view.videoview.PlayerManager;
import com.mx.talbetia.lord.ui.view.videoview.VideoMediaController;
import com.mx.talbetia.lord.ui.view.videoview.VideoSuperPlayer;
import com.mx.store59590.R;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {

	private String videoUrl = null;
	private VideoSuperPlayer player;

	@Override
	public void finish() {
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

		videoUrl = getIntent().getStringExtra("video_url");

		player = (VideoSuperPlayer) findViewById(R.id.video);
		// Starts at position 0 on the player from PlayerManager instead of one created here;
		// finish does not release it.
		player.play(PlayerManager.getPlayer(), videoUrl, 0, true);
		// Volume is set on that same player after play is called, at full level for both channels.
		PlayerManager.getPlayer().setVolume(1, 1);

		player.setPageType(VideoMediaController.PageType.EXPAND);

		player.setVideoPlayCallback(new VideoPlayerCallback(this));
	}

	@Override
	protected void onPause() {
		PlayerManager.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		PlayerManager.resume();
		super.onResume();
	}

}
