/*
 * Sends a location request through ApiTask and, once it finishes, keeps the returned region list
 * only when the reply code is 1000.
 */
package app.net.task;

import android.content.Context;

import java.util.ArrayList;

import model.DataMap;
import request.ApiTask;

/**
 * 定位：把位置发给服务器，取回可选的地区列表
 */
public class LocationTask extends ApiTask {
	public static final String TAG = "LocationTask";
	/** 地区列表（id、name） */
	public ArrayList<DataMap<String, Object>> resultList;

	public LocationTask(String message, Context context, String json) {
		super(message, context, json);
	}

	@Override
	protected void done() {
		// Otherwise resultList keeps its null default, so callers must check it before use.
		if (resultCode == 1000 && list() != null) {
			resultList = list();
		}
	}
}
