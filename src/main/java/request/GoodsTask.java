package request;

import android.content.Context;
import android.view.ViewGroup;

import app.AppState;
import callback.TaskCallback;

/**
 * The mall's goods of a category or hot product (MTGOOD) into AppState.productList; a "DOWN" page
 * is added to the list.
 */
public class GoodsTask extends JsonTask {

	public GoodsTask(String message, Context context, ViewGroup container, String json, boolean isShowProgress) {
		super(message, context, container, json);
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		// The list is changed on the main thread, where the adapters read it.
		AppState.productList = page(AppState.productList, result, "DOWN".equals(requestAction()));
		callback.onSuccess();
	}
}
