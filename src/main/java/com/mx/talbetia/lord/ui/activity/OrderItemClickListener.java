/*
 * A tap on an order row passes only the tapped position to MyOrderActivity.openOrderDetail, which
 * decides what to open.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * An order row: opens that order.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final MyOrderActivity activity;

	OrderItemClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openOrderDetail(position);
	}
}
