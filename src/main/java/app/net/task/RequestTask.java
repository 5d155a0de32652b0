/*
 * Sends a list request through ApiTask. Every reply code other than 1000 is turned into 1001, and
 * on 1000 the returned list replaces resultList.
 */
package app.net.task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import model.DataMap;
import request.ApiTask;

/**
 * 列表请求：code 1000 时 result 列表放入 resultList，其余为 1001；列表由回调取用
 */
public class RequestTask extends ApiTask {
	public static final String TAG = "RequestTask";
	/**
	 * Starts empty rather than null, so a failed request still leaves callers a list to read.
	 */
	public ArrayList<DataMap<String, Object>> resultList = new ArrayList<DataMap<String, Object>>();

	/**
	 * pull only matters to the callback, which is handed it too.
	 */
	public RequestTask(String message, Context context, ViewGroup container, String json, boolean pull) {
		super(message, context, container, json);
	}

	@Override
	protected void read(HashMap<String, Object> reply) throws Exception {
		if (hasCode(reply)) {
			super.read(reply);
		}
		// A code of 1002 becomes 1001 here, while 1000 is kept. A reply without a code skips
		// super.read and is then also forced to 1001 unless resultCode is already 1000.
		if (resultCode != 1000) {
			resultCode = 1001;
		}
	}

	@Override
	protected void done() {
		if (resultCode == 1000 && list() != null) {
			resultList = list();
		}
	}
}
