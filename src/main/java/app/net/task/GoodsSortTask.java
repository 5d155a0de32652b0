package app.net.task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import request.ApiTask;

/**
 * GOODSORT: one page of the mall's new goods; 1001 when the page is empty. The page goes into
 * AppState.newList on the main thread: a reload replaces the rows, any other page adds to them.
 */
public class GoodsSortTask extends ApiTask {
	private final boolean isReload;

	public GoodsSortTask(String message, Context context, ViewGroup container, String json, boolean isReload) {
		super(message, context, container, json);
		this.isReload = isReload;
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		if (resultCode == 1000 && result instanceof ArrayList) {
			if (AppState.newList == null) {
				AppState.newList = new ArrayList<DataMap<String, Object>>();
			} else if (isReload) {
				AppState.newList.clear();
			}
			AppState.newList.addAll((ArrayList<DataMap<String, Object>>) result);
		}
		callback.onSuccess();
	}
}
