/*
 * On a pull-down refresh, reloads the current category by calling loadCategory with empty id and
 * direction strings, a true flag and the activity's categoryId.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import app.AppState;

/**
 * 刷新监听器
 * @see {@link NewPullToRefreshView.OnHeaderRefreshListener}
 */
class StoreCategoryRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {


	final  StoreBabyCategoryListActivity activity;

	StoreCategoryRefreshListener(StoreBabyCategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		// A refresh is ignored until a first load has set AppState.categoryGoodsList; isLoading is
		// set before the call so scroll paging waits for it.
		if (AppState.categoryGoodsList != null) {
			activity.isLoading = true;
			activity.loadCategory(activity,"",
					"", null, true, activity.categoryId);
		}
	}
}
