/*
 * Handles taps on a snap-up item's buy button for the adapter of StartSnapUpActivity. After a
 * brief scale animation on the price view, it sends the user to LoginActivity when the item list
 * is empty, the item at position lacks a gid, or AppState.cityItem carries no token. Otherwise, an
 * item with a nonzero dprice is stored in AppState.selectedGoods and opened in
 * MyCheckOrderActivity with its gid and uid; a missing or zero dprice only shows a long toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.AppState;
import model.DataMap;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import com.mx.store59590.R;

/**
 * 立即抢购按钮监听器
 * @see {@link View.OnClickListener}
 */
class SnapUpBuyClickListener implements View.OnClickListener {

	private final TextView priceView;

	private final int position;

	final StartSnapUpActivity.SnapUpAdapter adapter;

	SnapUpBuyClickListener(StartSnapUpActivity.SnapUpAdapter adapter,TextView priceView,int position) {
		this.adapter = adapter;
		this.priceView = priceView;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ImageLoader.scaleView(priceView, 0.9f);
		// Any one of these checks failing, including a missing gid on the item, routes to login
		// rather than to ordering.
		if (adapter.items == null
				|| adapter.items.size() == 0
				|| ((DataMap) adapter.items.get(position))
						.get("gid") == null
				|| ((DataMap) adapter.items.get(position))
						.get("gid").toString().length() == 0
				|| AppState.cityItem == null
				|| AppState.cityItem
						.get("token") == null
				|| AppState.cityItem
						.get("token").length() == 0) {
			Intent i = new Intent();
			i.setClass(adapter.context, LoginActivity.class);
			adapter.activity.startActivity(i);
		} else {
			// dprice must be non-empty and parse to a nonzero float; for example "0" or "0.00"
			// gives the toast, while "12.5" opens the order page.
			if (((DataMap) adapter.items
					.get(position)).get("dprice") != null
					&& !((DataMap) adapter.items
							.get(position)).get("dprice").toString()
							.equals("")
					&& Float.parseFloat(((DataMap)adapter.items
							.get(position)).get("dprice").toString()) != 0) {
				// The item is kept in shared state as well as passed by gid in the intent.
				AppState.selectedGoods = (DataMap) adapter.items
						.get(position);
				Intent i = new Intent(adapter.context,
						MyCheckOrderActivity.class);
				i.putExtra("from", "StartSnapUp");
				i.putExtra("id",
						((DataMap) adapter.items.get(position))
								.get("gid").toString());
				// A null or empty uid is sent as an empty string, so the uid extra is always
				// present.
				if ((((DataMap) adapter.items.get(position))
						.get("uid") == null)
						|| ((DataMap) adapter.items
								.get(position)).get("uid").equals("")) {
					i.putExtra("uid", "");
				} else {
					i.putExtra("uid", ((DataMap) adapter.items
							.get(position)).get("uid").toString());
				}
				adapter.context.startActivity(i);
			} else {
				Toast.makeText(adapter.context,
						adapter.activity.getResources().getString(R.string.toast_reminder_colourful10)
						, Toast.LENGTH_LONG).show();
			}
		}
	}

}
