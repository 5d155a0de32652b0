/*
 * On pull-down, reloads the list from the start unless a request is already running: it sets
 * isRefreshing and calls loadTheSun with empty id strings, DEVICE_MID and a true final flag.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import app.AppConstants;

/**
 * 晒一晒刷新监听器
 * @see {@link NewPullToRefreshView.OnHeaderRefreshListener}
 */
class TheSunRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {

	final TheSunActivity activity;

	TheSunRefreshListener(TheSunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		// The scroll listener checks the same isRefreshing flag, so a refresh and a page load are
		// not started together.
		if (!activity.isRefreshing) {
			activity.isRefreshing = true;
			activity.loadTheSun("",
					AppConstants.DEVICE_MID,"", "", null, true);
		}
	}
}
