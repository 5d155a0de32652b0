/*
 * A horizontal bar of three equal-width text buttons built in code. The owning VideoSuperPlayer
 * updates their labels through showPlaying and setPageType and receives their clicks. The play
 * button always reaches the player itself. The page and close buttons reach the player's callback
 * and are ignored when no callback is set.
 */
package com.mx.talbetia.lord.ui.view.videoview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.store59590.R;

/**
 * 播放器底部的控制条：播放/暂停、全屏/缩小、关闭
 */
public class VideoMediaController extends LinearLayout implements View.OnClickListener {

	/** EXPAND 全屏，SHRINK 列表内 */
	public enum PageType {
		EXPAND, SHRINK
	}

	private final VideoSuperPlayer player;
	final TextView playButton;
	final TextView pageButton;
	final TextView closeButton;

	VideoMediaController(Context context, VideoSuperPlayer player) {
		super(context);
		this.player = player;
		setBackgroundColor(0x99000000);
		playButton = addButton(R.string.video_play);
		pageButton = addButton(R.string.video_expand);
		closeButton = addButton(R.string.video_close);
	}

	private TextView addButton(int text) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setGravity(Gravity.CENTER);
		// 10 dp of padding on every side, which is 20 px at density 2.0.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		button.setPadding(pad, pad, pad, pad);
		button.setOnClickListener(this);
		// Width 0 with weight 1 splits the bar into equal thirds.
		addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	void showPlaying(boolean playing) {
		playButton.setText(playing ? R.string.video_pause : R.string.video_play);
	}

	void setPageType(PageType type) {
		// The label shows the opposite action: in EXPAND it offers shrink, in SHRINK it offers
		// expand.
		pageButton.setText(type == PageType.EXPAND ? R.string.video_shrink : R.string.video_expand);
	}

	@Override
	public void onClick(View v) {
		if (v == playButton) {
			player.togglePlay();
		} else if (player.callback != null) {
			if (v == pageButton) {
				player.callback.onOrientationChanged();
			} else {
				// Only three buttons share this listener, so any click that is neither play nor
				// page comes from the close button.
				player.callback.onClose();
			}
		}
	}
}
