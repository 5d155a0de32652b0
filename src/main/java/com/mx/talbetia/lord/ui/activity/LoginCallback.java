package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;

/**
 * After the saved-account login. LoginTask itself keeps the user in AppState.cityItem (or clears
 * it); the tabs read it when they show.
 */
class LoginCallback implements TaskCallback {
	final HomeShopActivity activity;

	LoginCallback(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
	}
}
