package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import callback.TaskCallback;
import com.mx.store59590.R;

/**
 * AFAV (favourite) on the goods details: tells the user whether it was done.
 */
class FavoriteCallback implements TaskCallback {
	final GoodsDetailsActivity activity;

	FavoriteCallback(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, R.string.collection_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
