package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import app.AppConstants;
import com.mx.talbetia.lord.common.util.JsonUtil;
import model.DataMap;
import request.ApiTask;

/**
 * Off the main thread: asks STOREEVENT for the store's event ({id, picture}) and keeps it as the
 * fragment's eventInfo; EventDelayRunnable shows it.
 */
class EventInfoRunnable implements Runnable {
	final StoreHomeFragment fragment;

	EventInfoRunnable(StoreHomeFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("uid", AppConstants.STORE_UID);
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("request", "STOREEVENT");
		body.put("param", param);
		ApiTask task = new ApiTask("", fragment.context, null, JsonUtil.toJson(body));
		try {
			// run here, on this thread, rather than executed
			task.doRequest();
		} catch (Exception e) {
			return;
		}
		if (task.resultCode == 1000 && task.result instanceof DataMap) {
			fragment.eventInfo = (DataMap<String, Object>) task.result;
		}
	}
}
