/*
 * Reacts to the end of a category goods request by updating the StoreBabyCategoryListActivity it
 * holds. Both outcomes first close the pull-to-refresh header, clear the activity's isLoading flag
 * and hide the load-more footer, so the scroll and refresh listeners may start another request. On
 * success, the result code and the shared AppState.categoryGoodsList decide whether the empty view
 * shows and whether more pages may be requested; on failure a short toast appears.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.AppState;
import request.CategoryResponse;
import callback.TaskCallback;
import app.event.list.CategoryAdapter;

import com.mx.store59590.R;

/**
 * 分类宝贝加载接口
 */
class CategoryLoadCallback implements TaskCallback {

	/**
	 * Only its resultCode is read, once the request has finished.
	 */
	private final CategoryResponse response;
	private final Context context;
	final StoreBabyCategoryListActivity activity;

	CategoryLoadCallback(StoreBabyCategoryListActivity activity,CategoryResponse response, Context context) {
		this.activity = activity;
		this.response = response;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		activity.refreshView.onHeaderRefreshComplete();
		activity.isLoading = false;
		activity.loadMoreView.setVisibility(View.GONE);
		// 1000：请求成功，1001：无数据
		if (response.resultCode == 1000) {
			// A 1000 code with a null or empty list still counts as no data, so hasMore turns
			// false and later scroll-to-bottom events stop paging.
			if (AppState.categoryGoodsList == null
					|| AppState.categoryGoodsList.size() == 0) {
				activity.hasMore = false;
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.hasMore = true;
				activity.emptyView.setVisibility(View.GONE);
				// The first non-empty load builds the adapter and attaches it; later loads only
				// call notifyDataSetChanged on the existing adapter.
				if (activity.adapter == null) {
					activity.adapter = new CategoryAdapter(activity,AppState.categoryGoodsList
							,activity.showHeader);
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.adapter.notifyDataSetChanged();
				}
			}
		} else if (response.resultCode == 1001) {
			// Codes other than 1000 and 1001 leave hasMore and the empty view as they were.
			activity.hasMore = false;
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		activity.refreshView.onHeaderRefreshComplete();
		activity.isLoading = false;
		activity.loadMoreView.setVisibility(View.GONE);
		Toast.makeText(
				context,
				activity.getResources()
						.getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}

}
