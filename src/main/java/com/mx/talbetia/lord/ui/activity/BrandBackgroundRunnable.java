/*
 * Work for a background thread. It asks LocalStore for the brand info reply and parses it; only a
 * successful reply sets activity.brandData, and in every other case brandData is left as it was.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.JsonUtil;
import model.DataMap;
import storage.LocalStore;

/**
 * Off the main thread: fetches the featured brand and keeps it as the brand street's brandData.
 */
class BrandBackgroundRunnable implements Runnable {
	final BrandStreetActivity activity;

	BrandBackgroundRunnable(BrandStreetActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		String reply = LocalStore.requestBrandInfo();
		if (reply == null || reply.equals("")) {
			return;
		}
		HashMap<String, Object> map = JsonUtil.parse(reply, new TypeToken<HashMap<String, Object>>() {
		});
		// Gson reads a JSON number into an Object map as a Double, hence the round trip through
		// toString and Double: a code of 1000 arrives as 1000.0 and intValue turns it into 1000.
		// The result must also be a DataMap.
		if (map != null && map.get("code") != null && Double.valueOf(map.get("code").toString()).intValue() == 1000
				&& map.get("result") instanceof DataMap) {
			activity.brandData = (DataMap<String, Object>) map.get("result");
		}
	}
}
