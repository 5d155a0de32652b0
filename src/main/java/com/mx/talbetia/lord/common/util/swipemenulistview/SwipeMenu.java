/*
 * Ordered list of menu items, built per row by a SwipeMenuCreator; items keep the order in which
 * addMenuItem was called.
 */
package com.mx.talbetia.lord.common.util.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's swipe menu, left to right.
 */
public class SwipeMenu {
	private final Context context;
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		// Returns the live list rather than a copy, so callers can change the menu through it.
		return items;
	}
}
