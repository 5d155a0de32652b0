package request;

import android.content.Context;
import android.view.ViewGroup;

import model.DataMap;

/**
 * ORDERSTATUS: the user's order counts; on 1000 resultMap holds "unpay", "wait" and "road".
 */
public class OrderStatusTask extends JsonTask {
	public DataMap<String, Object> resultMap = null;

	public OrderStatusTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	void onReply() {
		resultMap = resultAsMap();
	}
}
