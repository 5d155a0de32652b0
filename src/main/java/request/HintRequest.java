/*
 * Posts JSON to the given URL, or to the pay URL when none is passed, and keeps the reply's code
 * and result. A reply with no code or an empty one becomes 1001 without reading the result.
 * getResultData gives the result only when it is a HashMap, which a DataMap is, and otherwise
 * null.
 */
package request;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;

import api.ApiUrls;

/**
 * 提示/支付请求：返回 code 与 result（map）
 */
public class HintRequest extends JsonTask {
	public static final String TAG = "HintRequest";

	public HintRequest(String message, Context context, ViewGroup container, String json, String url) {
		super(message, context, container, json);
		this.url = url;
	}

	public HintRequest(String message, Context context, String json) {
		super(message, context, json);
		this.url = ApiUrls.PAY_URL;
	}

	public HashMap<String, Object> getResultData() {
		return result instanceof HashMap ? (HashMap<String, Object>) result : null;
	}

	@Override
	protected void read(HashMap<String, Object> reply) throws Exception {
		if (hasCode(reply)) {
			super.read(reply);
		} else {
			resultCode = 1001;
		}
	}
}
