/*
 * Plays a video URL from the local server in two player screens and checks that the close button
 * ends each one. The shared PlayerManager player is released before each test. The URL is
 * registered with ShadowMediaPlayer as 60 s long, so the shadow player has media info to prepare.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.videoview.PlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
	private Intent intent;

	@Before
	public void setUp() {
		// The player is static and shared between tests, so releasing it keeps playback from an
		// earlier test from counting here.
		PlayerManager.release();
		String url = Host.server() + "files/video.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		intent = new Intent().putExtra("video_url", url);
	}

	/** Taps the player's close button (the control bar's last one). */
	private void close(Activity a) {
		ViewGroup bar = (ViewGroup) ((ViewGroup) a.findViewById(R.id.video)).getChildAt(1);
		bar.getChildAt(2).performClick();
	}

	@Test
	public void sharedPlayerPlaysFullScreenAndClosingStopsIt() {
		ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
		assertTrue(Host.runUntil(() -> PlayerManager.getPlayer().isPlaying(), 5000));
		assertTrue(Host.visibleText(c.get()).contains("暂停"));
		close(c.get());
		assertTrue(c.get().isFinishing());
		// Closing only marks the activity finishing. The shared player is checked after pause, and
		// must no longer be playing by then.
		c.pause();
		assertFalse(PlayerManager.getPlayer().isPlaying());
	}

	@Test
	public void ownPlayerPlaysAndClosingFinishes() {
		VideoPlayerTwoActivity a = Robolectric.buildActivity(VideoPlayerTwoActivity.class, intent).setup().get();
		assertTrue(Host.runUntil(() -> Host.visibleText(a).contains("暂停"), 5000));
		close(a);
		assertTrue(a.isFinishing());
	}
}
