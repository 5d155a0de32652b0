/*
 * Finishes a snap-up list request for StartSnapUpActivity, and both outcomes clear isLoading and
 * hide the loading view. On result 1000 with a non-empty AppState.buyEarlyList, the first load
 * creates the SnapUpAdapter, attaches it and sends message 1 to the activity's handler, while
 * later loads only refresh the adapter. An empty list or code 1001 sets hasData false and shows
 * the empty view, and a failure shows a short toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import app.AppState;
import callback.TaskCallback;
import request.BuyEarlyTask;

import com.mx.store59590.R;

/**
 * 抢购接口回调
 * @see {@link TaskCallback}
 */
class SnapUpLoadCallback implements TaskCallback {

	private final BuyEarlyTask response;
	
	final StartSnapUpActivity activity;
	
	SnapUpLoadCallback(StartSnapUpActivity activity,BuyEarlyTask response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		activity.isLoading = false;
		activity.loadingView.setVisibility(View.GONE);
		// 1000：请求成功，1001：无数据
		if (response.resultCode == 1000) {
			if (AppState.buyEarlyList != null && AppState.buyEarlyList.size() != 0) {
				activity.hasData = true;
				activity.emptyView.setVisibility(View.GONE);
				if (activity.snapUpAdapter == null) {
					activity.snapUpAdapter = activity.new SnapUpAdapter(activity
							, AppState.buyEarlyList);
					activity.listView.setAdapter(activity.snapUpAdapter);
					// Message 1 is sent only when the adapter is first created, not on later
					// refreshes.
					activity.handler.sendEmptyMessage(1);
				} else {
					activity.snapUpAdapter.notifyDataSetChanged();
				}
			} else {
				activity.hasData = false;
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		} else if (response.resultCode == 1001) {
			activity.hasData = false;
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		activity.isLoading = false;
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}

}
