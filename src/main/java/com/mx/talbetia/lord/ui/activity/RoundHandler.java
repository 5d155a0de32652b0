package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The countdown: once a second the offset grows and the rows are redrawn, until the screen is gone.
 */
class RoundHandler extends Handler {
	final GameRoundListActivity activity;

	RoundHandler(GameRoundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.destroyed) {
			return;
		}
		activity.timeOffset++;
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		sendEmptyMessageDelayed(0, 1000);
	}
}
