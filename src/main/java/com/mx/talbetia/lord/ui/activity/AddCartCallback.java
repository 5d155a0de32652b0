package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import callback.TaskCallback;
import com.mx.store59590.R;

/**
 * ADDCAR (add to cart) on the goods details: tells the user whether it was done.
 */
class AddCartCallback implements TaskCallback {
	final GoodsDetailsActivity activity;

	AddCartCallback(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, R.string.added_to_cart, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
