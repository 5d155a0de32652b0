/*
 * Caches the opening-door ad list for WelcomeActivity. A result code of 1000 with a list is
 * wrapped in a map, serialized to JSON and committed to preferences. Then each picture URL is
 * handed to the application's image loader so it is fetched before the ad is shown.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import callback.TaskCallback;
import model.DataMap;
import request.ApiTask;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.JsonUtil;

/**
 * 开门广告：答复（{"result": [{picture, link}]}）存入 guang_gao，每张图片交给图片加载器存入磁盘缓存
 */
class WelcomeDoorAdCallback implements TaskCallback {

	final WelcomeActivity activity;
	final ApiTask task;

	WelcomeDoorAdCallback(WelcomeActivity activity, ApiTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000 && task.list() != null) {
			// Wrapping the list makes the stored JSON an object with a result key rather than a
			// bare array.
			HashMap<String, Object> reply = new HashMap<String, Object>();
			reply.put("result", task.list());
			AppPreferences.getInstance().getEditor().putString("guang_gao", JsonUtil.toJson(reply)).commit();
			for (DataMap<String, Object> ad : task.list()) {
				// A null listener means the loader only fetches the image; nothing is displayed
				// here.
				MyApplication.getInstance().imageLoader.loadImage((String) ad.get("picture"),
						MyApplication.getInstance().imageOptions, null);
			}
		}
	}

	/**
	 * On failure the previously stored guang_gao value stays in place.
	 */
	@Override
	public void onFailure() {
	}
}
