/*
 * Plays a row's video when it receives message 1, the code VideoPlayThread sends. It releases the
 * shared player, records the playing position from msg.obj, shows the player view, plays the
 * item's video from 0 with volume off, attaches a TheSunPlayCallback and refreshes the adapter.
 * Other message codes are ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import model.DataMap;
import com.mx.talbetia.lord.ui.view.videoview.PlayerManager;
import com.mx.talbetia.lord.ui.view.videoview.VideoSuperPlayer;

/**
 * 视频播放消息处理
 * @see {@link Handler}
 */
class TheSunVideoHandler extends Handler {

	private final VideoSuperPlayer player;

	private final ImageView imageView;

	private final int position;

	final TheSunActivity.TheSunAdapter adapter;

	TheSunVideoHandler(TheSunActivity.TheSunAdapter adapter,VideoSuperPlayer player,int position
			,ImageView imageView) {
		this.adapter = adapter;
		this.player = player;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 播放器开始播放
		case 1:
			// The release comes first so that any earlier video stops before the shared player is
			// reused.
			PlayerManager.release();
			// msg.obj carries the position boxed as an Integer, while the video URL comes from the
			// position field given at construction.
			adapter.activity.playingPosition = (Integer) msg.obj;
			adapter.activity.isPlaying = true;
			player.setVisibility(View.VISIBLE);
			player.play(PlayerManager.getPlayer(), ((DataMap) adapter.items.get(
					position)).get("video").toString(), 0, false);
			// Both channels are set to 0, so playback starts silent.
			PlayerManager.getPlayer().setVolume(0f, 0f);
			player.setVideoPlayCallback(adapter.new TheSunPlayCallback(
					imageView,player,((DataMap) adapter.items.get(position))
					.get("video").toString(),""));
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
