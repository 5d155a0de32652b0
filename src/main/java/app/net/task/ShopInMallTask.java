package app.net.task;

import android.content.Context;
import android.view.ViewGroup;

import request.ApiTask;

/**
 * SHOPINMALL: whether a store has joined this mall. status 1000 = joined, 1001 = not.
 */
public class ShopInMallTask extends ApiTask {
	public int status = 0;

	public ShopInMallTask(String message, Context context, String json) {
		super(message, context, null, json);
	}

	public ShopInMallTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	protected void done() {
		status = resultCode;
	}
}
