/*
 * Fills the service list screen from AppState.serviceList once its request returns. A 1000 code
 * with a non-empty list creates or refreshes the ServiceListAdapter, then allocates fresh
 * progress, installed-flag and download-state arrays with one slot per service. Any other outcome,
 * including failure, shows a short toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import app.AppState;
import callback.TaskCallback;
import app.net.task.UniversalServiceListTask;

import com.mx.store59590.R;

/**
 * 请求通用服务列表接口
 * @see {@link TaskCallback}
 */
class UniversalServiceLoadCallback implements TaskCallback {

	final UniversalServiceListActivtiy activity;

	private final UniversalServiceListTask response;

	UniversalServiceLoadCallback(UniversalServiceListActivtiy activity,UniversalServiceListTask response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		// 1000：请求成功
		if (response.resultCode == 1000
				&& AppState.serviceList != null
				&& !AppState.serviceList.equals("")
				&& AppState.serviceList.size() != 0) {
			if (activity.adapter == null) {
				activity.adapter = activity.new ServiceListAdapter(activity
						,AppState.serviceList);
				activity.listView.setAdapter(activity.adapter);
			}else {
				activity.adapter.notifyDataSetChanged();
			}
			// New arrays reset every row to 0, false and 0, so a reload drops any download state
			// shown before. They are sized from the same list, so each row index used by the
			// handler and click listener stays in range.
			activity.downloadProgress = new int[AppState.serviceList.size()];
			activity.installedFlags = new boolean[AppState.serviceList.size()];
			activity.downloadStates = new int[AppState.serviceList.size()];
		}else {
			Toast.makeText(activity, activity.getResources().getString(R.string.failure), 
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), 
				Toast.LENGTH_SHORT).show();
	}

}
