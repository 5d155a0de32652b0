/*
 * On pull-to-refresh, resets GameRoundListActivity's paging and countdown state and requests page
 * 1 of the current tab with pull set.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import app.AppState;

/**
 * Pull to refresh: the current tab starts over from page 1.
 */
class RoundRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
	final GameRoundListActivity activity;

	RoundRefreshListener(GameRoundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		activity.loading = true;
		activity.hasMore = true;
		activity.page = 1;
		activity.timeOffset = 0;
		activity.noGoodsText.setVisibility(View.GONE);
		// Nulling the shared list makes the page-1 callback start a new list instead of appending
		// to the old rounds.
		AppState.roundList = null;
		activity.requestList(activity.state, 1, "", null, true);
	}
}
