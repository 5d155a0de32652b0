/*
 * Callback for one page request of game rounds. Both paths clear the loading flag and the loading
 * row, and end the header refresh when pull is set. onSuccess appends a non-empty 1000 reply to
 * AppState.roundList. On page 1 it rebinds the list and restarts the handler's delayed message 0.
 * onFailure also sets hasMore false and shows the no-data layout only when no rounds are held.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store59590.R;

import java.util.ArrayList;

import app.AppState;
import app.net.task.RequestTask;
import callback.TaskCallback;
import model.DataMap;

/**
 * Puts a page of rounds into AppState.roundList. The first page builds a new adapter (empty or
 * not, so an earlier tab's rows go away) and starts the countdown; an empty later page ends paging.
 */
class RoundRequestCallback implements TaskCallback {
	final GameRoundListActivity activity;
	private final boolean pull;
	private final RequestTask task;
	private final int page;

	RoundRequestCallback(GameRoundListActivity activity, boolean pull, RequestTask task, int page) {
		this.activity = activity;
		this.pull = pull;
		this.task = task;
		this.page = page;
	}

	@Override
	public void onSuccess() {
		activity.loading = false;
		activity.loadingLayout.setVisibility(View.GONE);
		if (pull) {
			activity.refreshView.onHeaderRefreshComplete();
		}
		// resultList is sized only after the code is 1000; an empty 1000 reply counts as not
		// found.
		boolean found = task.resultCode == 1000 && task.resultList.size() != 0;
		if (AppState.roundList == null) {
			AppState.roundList = new ArrayList<DataMap<String, Object>>();
		}
		if (found) {
			AppState.roundList.addAll(task.resultList);
		}
		if (page == 1) {
			activity.adapter = activity.new GameRoundAdapter(activity, AppState.roundList);
			activity.listView.setAdapter(activity.adapter);
			activity.noDataLayout.setVisibility(found ? View.GONE : View.VISIBLE);
			// Removing pending message 0 before sending one keeps a single tick chain; otherwise
			// each page-1 load would add another tick every second.
			activity.handler.removeMessages(0);
			activity.handler.sendEmptyMessageDelayed(0, 1000);
		} else if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		if (!found) {
			activity.hasMore = false;
			// On page 1 the no-data layout covers the empty case, so the no-more text shows only
			// for later pages; for example, an empty page 3 shows it.
			activity.noGoodsText.setVisibility(page == 1 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		activity.loading = false;
		activity.hasMore = false;
		activity.loadingLayout.setVisibility(View.GONE);
		if (pull) {
			activity.refreshView.onHeaderRefreshComplete();
		}
		if (AppState.roundList == null || AppState.roundList.size() == 0) {
			activity.noDataLayout.setVisibility(View.VISIBLE);
		}
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
