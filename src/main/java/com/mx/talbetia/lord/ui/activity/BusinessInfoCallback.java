package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import app.net.task.StoreInfoTask;
import callback.TaskCallback;

/**
 * BUSINESS reply for the store home (the closed note) or the goods details (closed, which stops
 * cart and buy, and its note): status 1001 = closed, 1000 = open.
 */
class BusinessInfoCallback implements TaskCallback {
	final StoreHomeFragment fragment;
	final GoodsDetailsActivity activity;
	private final StoreInfoTask task;

	BusinessInfoCallback(StoreHomeFragment fragment, StoreInfoTask task) {
		this.fragment = fragment;
		this.activity = null;
		this.task = task;
	}

	BusinessInfoCallback(GoodsDetailsActivity activity, StoreInfoTask task) {
		this.fragment = null;
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.status != 1000 && task.status != 1001) {
			return;
		}
		boolean closed = task.status == 1001;
		if (fragment != null) {
			fragment.businessText.setVisibility(closed ? View.VISIBLE : View.GONE);
		} else {
			activity.closed = closed;
			activity.businessLayout.setVisibility(closed ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onFailure() {
	}
}
