/*
 * Stores the area list returned for the device location in shared AppState. A reply that is empty,
 * null or has a code other than 1000 changes nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;

import app.AppState;
import app.net.task.LocationTask;
import callback.TaskCallback;

/**
 * 地区列表：存入 AppState.areaList，首个地区作为默认地区名
 */
class WelcomeLocationCallback implements TaskCallback {

	final WelcomeActivity activity;
	final LocationTask task;

	WelcomeLocationCallback(WelcomeActivity activity, LocationTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000 && task.resultList != null && task.resultList.size() != 0) {
			AppState.areaList = task.resultList;
			// A name already chosen is kept. Only a null or empty name falls back to the first
			// area, e.g. [{name: A}, {name: B}] gives A.
			if (AppState.areaName == null || AppState.areaName.equals("")) {
				AppState.areaName = (String) task.resultList.get(0).get("name");
			}
		}
	}

	@Override
	public void onFailure() {
		// Failure is only logged; areaList keeps its previous value.
		Log.d(LocationTask.TAG, "location request failed");
	}
}
