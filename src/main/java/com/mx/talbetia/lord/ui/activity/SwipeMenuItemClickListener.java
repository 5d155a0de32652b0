package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenu;
import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenuListView;

/**
 * The delete button of an order row's swipe menu: deletes that order.
 */
class SwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	final MyOrderActivity activity;

	SwipeMenuItemClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		activity.deleteOrder(position);
	}
}
