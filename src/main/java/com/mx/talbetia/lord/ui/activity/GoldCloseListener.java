package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

/**
 * "I know" on the gold popup: stops the coins and closes it.
 */
class GoldCloseListener implements View.OnClickListener {
	final HomeShopActivity activity;
	private final LinearLayout container;

	GoldCloseListener(HomeShopActivity activity, LinearLayout container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		container.removeAllViews();
		activity.goldView.stopAnimation();
		activity.popupWindow.dismiss();
	}
}
