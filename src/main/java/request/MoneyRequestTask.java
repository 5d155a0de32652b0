package request;

import android.content.Context;
import android.view.ViewGroup;

import model.DataMap;

/**
 * An account or panic-buy order request (MONEY, CHECHORDER, ADDORDER, PAYBYM, CHECKADDRESS,
 * ADDADDRESS); resultMap is the reply's result map ("" when it has none).
 */
public class MoneyRequestTask extends JsonTask {
	public DataMap<String, Object> resultMap;

	public MoneyRequestTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	void onReply() {
		resultMap = resultAsMap();
	}
}
