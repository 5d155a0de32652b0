package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * At the end of the new-goods list asks for the next page, unless one is loading or the last
 * page said there are no more.
 */
class GoodsScrollListener implements AbsListView.OnScrollListener {
	final MallHomeFragment fragment;

	GoodsScrollListener(MallHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& !fragment.isGoodsLoaded && fragment.noGoodsText.getVisibility() != View.VISIBLE) {
			fragment.isGoodsLoaded = true;
			fragment.loadingLayout.setVisibility(View.VISIBLE);
			fragment.pageIndex++;
			fragment.loadGoodsPage(fragment.pageIndex, null, false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
