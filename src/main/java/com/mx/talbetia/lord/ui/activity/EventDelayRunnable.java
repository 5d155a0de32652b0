package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ImageLoader;

/**
 * On the main thread after the fetch had its time: shows the event picture, if there is an event.
 */
class EventDelayRunnable implements Runnable {
	final StoreHomeFragment fragment;

	EventDelayRunnable(StoreHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.eventLoaded = false;
		boolean shown = fragment.eventInfo != null && fragment.eventInfo.get("picture") != null;
		fragment.eventPicTitleLay.setVisibility(shown ? View.VISIBLE : View.GONE);
		if (shown) {
			ImageLoader.loadImage(fragment.eventInfo.get("picture").toString(), fragment.eventPic, null);
		}
	}
}
