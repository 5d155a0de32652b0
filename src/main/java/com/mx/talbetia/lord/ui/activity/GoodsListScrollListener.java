/*
 * Scroll listener for the one-yuan list. It tells the adapter when a fling starts or ends. When
 * scrolling stops on the last row, it asks for the next page after the last loaded item's bid, but
 * only when the fragment allows refresh and no load is already running.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.AppConstants;
import app.AppState;

/**
 * 一元购列表翻页：停在最后一行时，以最后一件商品的 bid 请求下一页（"DOWN"）
 */
class GoodsListScrollListener implements AbsListView.OnScrollListener {

	final PanicBuyingFragment owner;

	GoodsListScrollListener(PanicBuyingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (owner.listAdapter != null) {
			// Lets the adapter tell fast flings apart from other scroll states.
			owner.listAdapter.isFling(scrollState == SCROLL_STATE_FLING);
		}
		// Needs a non-empty shared list, canRefresh set and loadingMore clear, so only one
		// next-page request is in flight at a time.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& AppState.panicGoodsList != null && AppState.panicGoodsList.size() != 0
				&& owner.canRefresh && !owner.loadingMore) {
			Object bid = AppState.panicGoodsList.get(AppState.panicGoodsList.size() - 1).get("bid");
			// A null or empty bid sends nothing and leaves loadingMore clear.
			if (bid != null && !bid.equals("")) {
				owner.loadingMore = true;
				owner.loadingLayout.setVisibility(View.VISIBLE);
				owner.requestOneList(bid.toString(), AppConstants.DEVICE_MID, "DOWN", null, null, false);
			}
		}
	}
}
