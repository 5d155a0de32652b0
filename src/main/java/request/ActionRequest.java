package request;

import android.content.Context;
import android.view.ViewGroup;

import app.AppState;
import callback.TaskCallback;

/**
 * A store's goods list by request key: "NEWGOOD" into AppState.newGoodsList, "store_GLIST" into
 * AppState.productList; a "DOWN" page is added to the list.
 */
public class ActionRequest extends JsonTask {
	private final String requestKey;

	public ActionRequest(String message, Context context, ViewGroup container, String requestKey, String json, boolean isRefresh) {
		super(message, context, container, json);
		this.requestKey = requestKey;
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		// The lists are changed on the main thread, where the adapters read them.
		boolean append = "DOWN".equals(requestAction());
		if (requestKey.equals("NEWGOOD")) {
			AppState.newGoodsList = page(AppState.newGoodsList, result, append);
		} else if (requestKey.equals("store_GLIST")) {
			AppState.productList = page(AppState.productList, result, append);
		}
		callback.onSuccess();
	}
}
