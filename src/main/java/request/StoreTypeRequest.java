package request;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import model.DataMap;

/**
 * STORETYPE: the store's own categories (id, name, picture) in resultList on 1000.
 */
public class StoreTypeRequest extends JsonTask {
	public ArrayList<DataMap<String, Object>> resultList = null;

	public StoreTypeRequest(String message, Context context, ViewGroup container, String json, boolean isRefresh) {
		super(message, context, container, json);
	}

	@Override
	void onReply() {
		resultList = resultCode == 1000 ? page(null, result, false) : null;
	}
}
