package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import app.AppConstants;

/**
 * Pull to refresh on the home tab (the new goods from page 1) or the one-yuan tab (its list).
 */
class HeaderRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
	private MallHomeFragment home;
	private PanicBuyingFragment panic;

	HeaderRefreshListener(MallHomeFragment home) {
		this.home = home;
	}

	HeaderRefreshListener(PanicBuyingFragment panic) {
		this.panic = panic;
	}

	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		if (panic != null) {
			panic.requestOneList("", AppConstants.DEVICE_MID, "", null, null, true);
			return;
		}
		home.isGoodsLoaded = true;
		home.noGoodsText.setVisibility(View.GONE);
		home.pageIndex = 1;
		home.loadGoodsPage(1, null, true);
	}
}
