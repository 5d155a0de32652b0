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
 * AppState.mallGoodsList on the main thread: a reload replaces the rows, any other page adds to them.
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
			if (AppState.mallGoodsList == null) {
				AppState.mallGoodsList = new ArrayList<DataMap<String, Object>>();
			} else if (isReload) {
				AppState.mallGoodsList.clear();
			}
			AppState.mallGoodsList.addAll((ArrayList<DataMap<String, Object>>) result);
		}
		callback.onSuccess();
	}
}
