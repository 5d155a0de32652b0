/*
 * Completes a list request for TheSunActivity. Both outcomes end the header refresh, clear
 * isRefreshing and hide the load-more footer. Code 1000 allows more paging, hides the empty view
 * and creates or refreshes a TheSunAdapter over AppState.panicGoodsList; any other code stops
 * paging and shows the empty view. A failure shows a toast and also stops paging.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import app.AppState;
import app.net.task.ListRequestTask;
import callback.TaskCallback;

import com.mx.store59590.R;

/**
 * 加载接口回调
 * @see {@link TaskCallback}
 */
class TheSunLoadCallback implements TaskCallback {

	private final ListRequestTask response;
	
	final TheSunActivity activity;

	TheSunLoadCallback(TheSunActivity activity,ListRequestTask response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		activity.refreshView.onHeaderRefreshComplete();
		// 1000：请求成功
		if (response.resultCode == 1000) {
			activity.hasMore = true;
			activity.emptyView.setVisibility(View.GONE);
			if (activity.adapter == null) {
				activity.adapter = activity.new TheSunAdapter(activity, AppState.panicGoodsList);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			activity.hasMore = false;
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		activity.isRefreshing = false;
		activity.loadMoreView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure() {
		activity.refreshView.onHeaderRefreshComplete();
		Toast.makeText(
				activity,
				activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
		// After a failure, paging stays off until a later successful load sets hasMore again.
		activity.hasMore = false;
		activity.isRefreshing = false;
		activity.loadMoreView.setVisibility(View.GONE);
	}

}
