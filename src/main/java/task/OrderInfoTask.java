package task;

import android.content.Context;
import android.view.ViewGroup;

import request.ApiTask;

/**
 * OINFO: one order of the user (map()). type is the caller's own.
 */
public class OrderInfoTask extends ApiTask {

	public OrderInfoTask(String message, Context context, ViewGroup container, String json, String type) {
		super(message, context, container, json);
	}
}
