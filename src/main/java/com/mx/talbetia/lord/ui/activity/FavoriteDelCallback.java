/*
 * After a favorite-delete request succeeds, refetches store info as a refresh so the follow button
 * updates; failures are ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;

class FavoriteDelCallback implements TaskCallback{
	final StoreHomeFragment fragment;
	FavoriteDelCallback(StoreHomeFragment storeHomeFragment) {
		fragment = storeHomeFragment;
	}
	@Override
	public void onSuccess() {
		fragment.requestStoreInfo(fragment.context, null, true);
	}
	@Override
	public void onFailure() {
	
	}
}
