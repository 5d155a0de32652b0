package request;

import android.content.Context;
import android.view.ViewGroup;

import app.AppState;

/**
 * TYPEGOODS: a page of a store category's goods into AppState.commentList; a "DOWN" page is added.
 */
public class CategoryResponse extends JsonTask {

	public CategoryResponse(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	void onReply() {
		AppState.commentList = page(AppState.commentList, result, "DOWN".equals(requestAction()));
	}
}
