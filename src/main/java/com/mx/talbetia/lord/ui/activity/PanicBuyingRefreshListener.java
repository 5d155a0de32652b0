/*
 * Pull-to-refresh handler that reloads goods from the start with the device id. It runs only when
 * no load is in progress, and it sets loading first so paging and further refreshes wait for the
 * result.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import app.AppConstants;

/**
 * Reloads the goods list on pull to refresh.
 */
class PanicBuyingRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
    final PanicBuyingActivity2 activity;

    PanicBuyingRefreshListener(PanicBuyingActivity2 act) {
        activity = act;
    }

    @Override
    public void onHeaderRefresh(NewPullToRefreshView view) {
        if (!activity.loading) {
            activity.loading = true;
            activity.loadGoods("", AppConstants.DEVICE_MID, "", "", null, true);
        }
    }
}
