package com.mx.talbetia.lord.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Drags the door ad up with the finger. Let go past a third of the screen it slides away, else it
 * bounces back down.
 */
class DoorTouchListener implements View.OnTouchListener {
	final HomeShopActivity activity;
	private final Scroller scroller;

	DoorTouchListener(HomeShopActivity activity, Scroller scroller) {
		this.activity = activity;
		this.scroller = scroller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int offset = activity.dragStartY - (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.dragStartY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			activity.pullDoorView.scrollTo(0, Math.max(offset, 0));
			break;
		case MotionEvent.ACTION_UP:
			activity.pendingX = 0;
			activity.pendingY = offset > activity.screenHeight / 3 ? activity.screenHeight : 0;
			int from = activity.pullDoorView.getScrollY();
			scroller.startScroll(0, from, 0, activity.pendingY - from, activity.pendingY == 0 ? 1000 : 450);
			activity.pullDoorView.slide(scroller);
			break;
		}
		return true;
	}
}
