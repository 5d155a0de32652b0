package request;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import model.DataMap;

/**
 * WEEK: the store's recommended goods of the week (id, name, picture, price, dprice) in resultList on 1000.
 */
public class WeekGoodsRequest extends JsonTask {
	public ArrayList<DataMap<String, Object>> resultList = null;

	public WeekGoodsRequest(String message, Context context, ViewGroup container, String json, boolean isRefresh) {
		super(message, context, container, json);
	}

	@Override
	void onReply() {
		resultList = resultCode == 1000 ? page(null, result, false) : null;
	}
}
