/*
 * A ScrollView that, once a header view is set, turns downward drags at scroll position 0 into
 * extra header height. On release it restores the height captured when the drag began. Without a
 * header it behaves like a plain ScrollView.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 带弹性头部的滚动视图：在顶部下拉时头部被拉高，松手后弹回原高度
 */
public class DampView extends ScrollView {

	private View header;
	private int headerHeight;
	/**
	 * -1 means no stretch is in progress; the first qualifying MOVE sets it.
	 */
	private float startY = -1;

	public DampView(Context context) {
		super(context);
	}

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(View header) {
		this.header = header;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (header == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (getScrollY() == 0) {
				if (startY < 0) {
					startY = ev.getY();
					headerHeight = header.getHeight();
				}
				// Half the finger travel is added: a 200 px drag adds 100 px to the header.
				int pull = (int) (ev.getY() - startY) / 2;
				if (pull > 0) {
					setHeaderHeight(headerHeight + pull);
					// Consuming the event stops ScrollView from scrolling while the header
					// stretches.
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a drag that began a stretch restores the height, so plain taps leave the layout
			// alone.
			if (startY >= 0) {
				setHeaderHeight(headerHeight);
				startY = -1;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		lp.height = height;
		header.setLayoutParams(lp);
	}
}
