package request;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;

import app.AppState;
import callback.TaskCallback;

/**
 * 早抢列表接口（BUYEARLY）：数据放入 AppState.buyEarlyList；1000 有数据，1001 无数据
 */
public class BuyEarlyTask extends JsonTask {
	public static final String TAG = "BuyEarlyTask";

	public BuyEarlyTask(String message, Context context, ViewGroup container, String json, boolean isReload) {
		// The list is not paged: every reply replaces the rows, reload or not.
		super(message, context, container, json);
	}

	@Override
	protected void read(HashMap<String, Object> reply) throws Exception {
		if (hasCode(reply)) {
			super.read(reply);
		} else {
			resultCode = 1001;
		}
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		// The rows are replaced in place on the main thread, so adapters built over buyEarlyList keep
		// working.
		if (resultCode == 1000) {
			AppState.buyEarlyList = page(AppState.buyEarlyList, result, false);
		}
		callback.onSuccess();
	}
}
