/*
 * After a favorite-add request succeeds, refetches store info as a refresh so the follow button
 * redraws; failure does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;

// For Add Favorite
class FavoriteAddCallback implements TaskCallback{
	final StoreHomeFragment fragment;
	FavoriteAddCallback(StoreHomeFragment storeHomeFragment) {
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
