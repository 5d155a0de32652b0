/*
 * Pages the store home's new goods. When scrolling stops with the last row visible, it asks for
 * the goods after the last id in AppState.newGoodsList. fragment.newGoodsLoaded is set before the
 * request, so later idle events send nothing while it stays set.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.AppState;

/**
 * At the end of the store home's list, asks for the new goods after the last one shown.
 */
class StoreHomeScrollListener implements AbsListView.OnScrollListener {
	final StoreHomeFragment fragment;

	StoreHomeScrollListener(StoreHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All five conditions must hold: scrolling is idle, the last row is visible, the list is
		// non-empty so a last id exists, more goods are expected, and no request is marked as
		// sent.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& AppState.newGoodsList != null && AppState.newGoodsList.size() != 0
				&& fragment.hasNewGoods && !fragment.newGoodsLoaded) {
			fragment.newGoodsLoaded = true;
			fragment.loadingLay.setVisibility(View.VISIBLE);
			// Scrolls 90 pixels over half a second so the loading footer comes into view.
			fragment.listView.smoothScrollBy(90, 500);
			// The last item must carry an "id"; the request asks for goods after it.
			String lastId = AppState.newGoodsList.get(AppState.newGoodsList.size() - 1).get("id").toString();
			fragment.requestAction(fragment.context, lastId, "DOWN", "NEWGOOD", null, false);
		}
	}
}
