package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * At the bottom of a filled list it asks for the next page, or shows the no-more text when there
 * is none.
 */
class RoundScrollListener implements AbsListView.OnScrollListener {
	final GameRoundListActivity activity;

	RoundScrollListener(GameRoundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (activity.adapter == null || activity.adapter.getCount() == 0
				|| firstVisibleItem + visibleItemCount < totalItemCount) {
			return;
		}
		if (!activity.hasMore) {
			activity.noGoodsText.setVisibility(View.VISIBLE);
		} else if (!activity.loading) {
			activity.loading = true;
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.page++;
			activity.requestList(activity.state, activity.page, null, null, false);
		}
	}
}
