/*
 * Closes the gold popup on the home shop screen and opens the one-yuan records list.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The gold popup's record button: closes it and opens the one-yuan records.
 */
class GoldConfirmListener implements View.OnClickListener {
	final HomeShopActivity activity;
	private final LinearLayout container;

	GoldConfirmListener(HomeShopActivity activity, LinearLayout container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		// Reuses the close listener, so the coins stop and the popup is dismissed before the
		// records screen starts.
		new GoldCloseListener(activity, container).onClick(v);
		activity.startActivity(new Intent(activity, IndianaRecordsListActivity.class));
	}
}
