package request;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import model.DataMap;

/**
 * SHOPLIST: one page of shops ({uid, app_name, pic, threegood: [{picture}]}); 1001 means no (more)
 * shops. type and the last flag are the callers' own.
 */
public class ShopListTask extends JsonTask {

	public ShopListTask(String message, Context context, ViewGroup container, String json, String type,
			boolean showDialog) {
		super(message, context, container, json);
	}

	/**
	 * Puts the page into a caller's list and returns the list to keep: a "DOWN" request (the next
	 * page) adds to it, any other replaces its content.
	 */
	public ArrayList<DataMap<String, Object>> addTo(ArrayList<DataMap<String, Object>> list) {
		return page(list, result, "DOWN".equals(requestAction()));
	}
}
