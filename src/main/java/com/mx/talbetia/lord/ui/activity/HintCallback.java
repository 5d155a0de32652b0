/*
 * Shows the gold reward once a HINT request returns 1000. Each constructor sets only one host and
 * leaves the other null: the shop home activity gets the popup and the one-yuan fragment gets the
 * animation.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import callback.TaskCallback;
import request.HintRequest;

/**
 * Shows the gold-coin popup of the shop home or of the one-yuan tab when HINT answers 1000.
 */
class HintCallback implements TaskCallback {
	private HomeShopActivity activity;
	private PanicBuyingFragment fragment;
	private final HintRequest request;
	private final View view;

	HintCallback(HomeShopActivity activity, HintRequest request, View view) {
		this.activity = activity;
		this.request = request;
		this.view = view;
	}

	HintCallback(PanicBuyingFragment fragment, HintRequest request, View view) {
		this.fragment = fragment;
		this.request = request;
		this.view = view;
	}

	@Override
	public void onSuccess() {
		if (request.resultCode != 1000) {
			return;
		}
		// A null activity means the fragment constructor was used, so the fragment branch runs.
		if (activity != null) {
			activity.showGoldPopup(view, true);
		} else {
			fragment.showGoldAnimation(view, true);
		}
	}

	@Override
	public void onFailure() {
	}
}
