package com.mx.talbetia.lord.ui.activity;

import app.AppState;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 * Pull-to-refresh of the brand street: the first page of shops again, once there is a list.
 */
class BrandStreetRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
	final BrandStreetActivity activity;

	BrandStreetRefreshListener(BrandStreetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		if (AppState.brandShopList != null) {
			activity.isLoading = true;
			activity.loadShopList("0", "", "", null, true);
		}
	}
}
