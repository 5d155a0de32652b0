/*
 * Stores the STORETYPE result list on the fragment and lets showStoreTypes draw it. On failure
 * only storeTypesLoaded is cleared, and storeTypes keeps its previous value.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;

import callback.TaskCallback;
import request.StoreTypeRequest;

/**
 * STORETYPE reply: the store's categories in the gallery; none hides it.
 */
class StoreTypesCallback implements TaskCallback {
	final StoreHomeFragment fragment;
	private final StoreTypeRequest request;
	private final Context context;

	StoreTypesCallback(StoreHomeFragment fragment, StoreTypeRequest request, Context context) {
		this.fragment = fragment;
		this.request = request;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		// The list is taken as it is, which may be null or empty.
		fragment.storeTypes = request.resultList;
		fragment.showStoreTypes(context);
	}

	@Override
	public void onFailure() {
		fragment.storeTypesLoaded = false;
	}
}
