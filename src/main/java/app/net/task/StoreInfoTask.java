package app.net.task;

import android.content.Context;
import android.view.ViewGroup;

import request.ApiTask;

/**
 * BUSINESS: whether a store is open. status 1000 = open, 1001 = closed (result then holds the note).
 */
public class StoreInfoTask extends ApiTask {
	public int status = 0;

	public StoreInfoTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	protected void done() {
		status = resultCode;
	}
}
