package request;

import android.content.Context;
import android.view.ViewGroup;

import app.AppState;
import callback.TaskCallback;

/**
 * TYPEGOODS: a page of a store category's goods into AppState.categoryGoodsList; a "DOWN" page is added.
 */
public class CategoryResponse extends JsonTask {

	public CategoryResponse(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		// The list is changed on the main thread, where the adapters read it.
		AppState.categoryGoodsList = page(AppState.categoryGoodsList, result, "DOWN".equals(requestAction()));
		callback.onSuccess();
	}
}
