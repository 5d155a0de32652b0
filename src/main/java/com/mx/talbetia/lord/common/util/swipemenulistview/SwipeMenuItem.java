package com.mx.talbetia.lord.common.util.swipemenulistview;

import android.content.Context;

/**
 * One button of a swipe menu: its title, width in pixels and colour.
 */
public class SwipeMenuItem {
	String title;
	int width;
	int background;

	public SwipeMenuItem(Context context) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setBackground(int color) {
		this.background = color;
	}
}
