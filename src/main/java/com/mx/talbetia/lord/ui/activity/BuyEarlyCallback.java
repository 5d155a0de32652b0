/*
 * Fills the home tab's buy-early block from the first entry of AppState.buyEarlyList when the
 * request succeeds, then restarts the countdown handler.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import request.BuyEarlyTask;

/**
 * Shows the first buy-early goods on the home tab and starts its countdown.
 */
class BuyEarlyCallback implements TaskCallback {
	final MallHomeFragment fragment;
	private final BuyEarlyTask task;

	BuyEarlyCallback(MallHomeFragment fragment, BuyEarlyTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		// Reset on both success and failure, whatever the reply's code.
		fragment.isBuyEarlyLoaded = false;
		// A code other than 1000, or a missing or empty list, leaves the earlier content on screen
		// and does not touch the countdown.
		if (task.resultCode != 1000 || AppState.buyEarlyList == null || AppState.buyEarlyList.size() == 0) {
			return;
		}
		DataMap<String, Object> item = AppState.buyEarlyList.get(0);
		ImageLoader.loadImage(String.valueOf(item.get("pic")), fragment.startEarlyLog, ImageView.ScaleType.FIT_XY);
		fragment.startEarlyDescribe.setText(String.valueOf(item.get("describe")));
		// Both prices use the shared_price format: price as the original price and dprice as the
		// discounted price.
		fragment.startEarlyOriginalPrice.setText(fragment.getString(R.string.shared_price, item.get("price")));
		fragment.startEarlyDiscountPrice.setText(fragment.getString(R.string.shared_price, item.get("dprice")));
		// Any queued message 0 is dropped first, so repeated replies do not stack a second pending
		// tick on the handler.
		fragment.snapUpHandler.removeMessages(0);
		fragment.snapUpHandler.sendEmptyMessage(0);
	}

	@Override
	public void onFailure() {
		fragment.isBuyEarlyLoaded = false;
	}
}
