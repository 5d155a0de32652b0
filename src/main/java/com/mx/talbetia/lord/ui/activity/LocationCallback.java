/*
 * On code 1000 with a list, stores the LOCATION areas in AppState and picks the first area's name
 * if no area is set yet.
 */
package com.mx.talbetia.lord.ui.activity;

import app.AppState;
import app.net.task.LocationTask;
import callback.TaskCallback;

/**
 * Keeps LOCATION's areas in AppState.areaList; the first is the current area unless one is chosen.
 */
class LocationCallback implements TaskCallback {
	final HomeShopActivity activity;
	private final LocationTask task;

	LocationCallback(HomeShopActivity activity, LocationTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000 && task.resultList != null) {
			AppState.areaList = task.resultList;
			// Null and empty areaName both count as unset. An existing choice is never
			// overwritten, and an empty area list leaves it unset.
			if ((AppState.areaName == null || AppState.areaName.equals("")) && task.resultList.size() != 0) {
				AppState.areaName = String.valueOf(task.resultList.get(0).get("name"));
			}
		}
	}

	@Override
	public void onFailure() {
	}
}
