/*
 * On code 1000 with a map result, copies every entry into a new string map and stores it as
 * AppState.mallInfo. Other replies leave the old info in place.
 */
package com.mx.talbetia.lord.ui.activity;

import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import task.MallServiceTask;

/**
 * Keeps the mall's service contacts and pages from MALLSERVICE in AppState.mallInfo.
 */
class MallServiceCallback implements TaskCallback {
	final HomeShopActivity activity;
	private final MallServiceTask task;

	MallServiceCallback(HomeShopActivity activity, MallServiceTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000 && task.result instanceof DataMap) {
			DataMap<String, String> item = new DataMap<String, String>();
			for (Object key : ((DataMap) task.result).keySet()) {
				// String.valueOf turns a null value into the text "null" and a number into its
				// decimal text, so every stored value is a string.
				item.put(key.toString(), String.valueOf(((DataMap) task.result).get(key)));
			}
			AppState.mallInfo = item;
		}
	}

	@Override
	public void onFailure() {
	}
}
