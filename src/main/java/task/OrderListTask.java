package task;

import android.content.Context;
import android.view.ViewGroup;

import request.ApiTask;

/**
 * OLIST: the user's orders (list()), filtered as the request asks; 1001 = none.
 */
public class OrderListTask extends ApiTask {

	public OrderListTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}
}
