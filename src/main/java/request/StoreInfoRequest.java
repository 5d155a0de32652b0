package request;

import android.content.Context;
import android.view.ViewGroup;

import model.DataMap;

/**
 * STOREINFO: the store's header (pic, brand, app_name, fans, goods, newIn, discount, news, collect)
 * in resultMap on 1000.
 */
public class StoreInfoRequest extends JsonTask {
	public DataMap<String, Object> resultMap = null;

	public StoreInfoRequest(String message, Context context, ViewGroup container, String json, boolean isRefresh) {
		super(message, context, container, json);
	}

	@Override
	void onReply() {
		resultMap = resultAsMap();
	}
}
