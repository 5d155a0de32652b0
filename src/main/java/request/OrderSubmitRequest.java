package request;

import android.content.Context;
import android.view.ViewGroup;

import model.DataMap;

/**
 * AOD: status is the reply code; on 1000 the new order's pay id, order code and total, on 1005
 * the goods short of stock.
 */
public class OrderSubmitRequest extends JsonTask {
	public int status;
	public String payOrderId, orderId, totalPrice, errorGoods;

	public OrderSubmitRequest(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	void onReply() {
		status = resultCode;
		DataMap<String, Object> map = resultAsMap();
		if (map != null) {
			payOrderId = (String) map.get("payid");
			orderId = (String) map.get("ordercode");
			totalPrice = (String) map.get("sum");
			errorGoods = (String) map.get("goods");
		}
	}
}
