package request;

import android.content.Context;
import android.view.ViewGroup;

import model.DataMap;

/**
 * ORDERCHECK: the checked order (address, good, kd, full, sum, money, paytype) in data.
 */
public class CheckOrderRequest extends JsonTask {
	public DataMap<String, Object> data;

	public CheckOrderRequest(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	void onReply() {
		data = resultAsMap();
	}
}
