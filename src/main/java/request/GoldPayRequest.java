package request;

import android.content.Context;
import android.view.ViewGroup;

/**
 * MPAY: pays an order with the user's gold; status 1000 paid, else not enough gold.
 */
public class GoldPayRequest extends JsonTask {
	public int status;

	public GoldPayRequest(String message, Context context, ViewGroup container, String json, String url) {
		super(message, context, container, json);
		this.url = url;
	}

	@Override
	void onReply() {
		status = resultCode;
	}
}
