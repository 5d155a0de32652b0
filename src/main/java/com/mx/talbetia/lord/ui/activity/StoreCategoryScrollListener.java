/*
 * Pages category goods when the list settles at its last row. If more data is expected and no
 * request is running, it marks loading, shows the footer, scrolls the list and calls loadCategory
 * with the last item's id and "DOWN". CategoryLoadCallback later clears isLoading and hides the
 * footer.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import app.AppState;

/**
 * 滚动监听器
 * @see {@link OnScrollListener}
 */
class StoreCategoryScrollListener implements OnScrollListener {

	final StoreBabyCategoryListActivity activity;
	
	StoreCategoryScrollListener(StoreBabyCategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (AppState.categoryGoodsList != null) {
					if (activity.hasMore && !activity.isLoading) {
						activity.isLoading = true;
						activity.loadMoreView.setVisibility(View.VISIBLE);
						// Scrolls by 90 pixels over 500 ms after the footer is made visible.
						activity.listView.smoothScrollBy(90, 500);
						// When the list is empty or its last entry is null or empty, there is no
						// id to page from, so the loading state set just above is undone at once.
						if (AppState.categoryGoodsList.size() == 0
								|| AppState.categoryGoodsList.get(AppState.categoryGoodsList
										.size() - 1) == null
								|| AppState.categoryGoodsList.get(AppState.categoryGoodsList
										.size() - 1).size() == 0
								|| AppState.categoryGoodsList.get(AppState.categoryGoodsList
										.size() - 1).equals("")) {
							activity.isLoading = false;
							activity.loadMoreView.setVisibility(View.GONE);
						} else {
							activity.loadCategory(activity,
									AppState.categoryGoodsList
											.get(AppState.categoryGoodsList
													.size() - 1).get("id")
											.toString(),
									"DOWN", null, false, activity.categoryId);
						}
					}
				}
			}
		}
	}
}
