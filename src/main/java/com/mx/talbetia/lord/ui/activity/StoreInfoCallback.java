/*
 * Handles the STOREINFO reply for the store home. It stops the pull-to-refresh header, stores
 * resultMap as fragment.storeInfo, passes the header views to bindStoreHeader, and loads the
 * banner from "brand" when present. A failure also ends the refresh and shows a toast. A null
 * result keeps the previous storeInfo and header.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.widget.Toast;

import callback.TaskCallback;
import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import request.StoreInfoRequest;

/**
 * STOREINFO reply: keeps it as the fragment's storeInfo and binds the header, whose "collect" sets
 * the follow button.
 */
class StoreInfoCallback implements TaskCallback {
	final StoreHomeFragment fragment;
	private final StoreInfoRequest request;
	private final Context context;

	StoreInfoCallback(StoreHomeFragment fragment, StoreInfoRequest request, Context context) {
		this.fragment = fragment;
		this.request = request;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		// Runs first so the header stops refreshing even when resultMap is null.
		fragment.refreshView.onHeaderRefreshComplete();
		if (request.resultMap == null) {
			return;
		}
		fragment.storeInfo = request.resultMap;
		fragment.bindStoreHeader(fragment.headerLogo, fragment.headerName, fragment.headerFans,
				fragment.allBabyText, fragment.newText, fragment.discountText, fragment.broadcastText,
				fragment.collectionBtn, fragment.storeInfo);
		// A missing or empty brand is skipped, and the header image keeps what it showed.
		if (fragment.storeInfo.get("brand") != null && !fragment.storeInfo.get("brand").equals("")) {
			ImageLoader.loadImage(fragment.storeInfo.get("brand").toString(), fragment.headerImage, null);
		}
	}

	@Override
	public void onFailure() {
		fragment.refreshView.onHeaderRefreshComplete();
		Toast.makeText(context, context.getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
