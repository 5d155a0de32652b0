/*
 * Gives each order row's swipe menu a single delete item, titled from the string resources, each
 * time the menu library calls create.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenu;
import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenuCreator;
import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenuItem;

/**
 * An order row's swipe menu: one red "delete" button.
 */
class OrderSwipeMenuCreator implements SwipeMenuCreator {
	final MyOrderActivity activity;

	OrderSwipeMenuCreator(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem delete = new SwipeMenuItem(activity);
		delete.setTitle(activity.getString(R.string.delete));
		// The activity's dpToPx converts 90 dp to pixels, so the button keeps the same physical
		// width across screen densities.
		delete.setWidth(activity.dpToPx(90));
		delete.setBackground(0xFFE0454F);
		menu.addMenuItem(delete);
	}
}
