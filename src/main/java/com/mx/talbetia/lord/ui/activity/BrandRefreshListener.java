/*
 * On a pull-down, reloads the first shop page with isPull set, but only once a shop list exists.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import app.AppState;

class BrandRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
    final BrandFragment fragment;

    BrandRefreshListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(NewPullToRefreshView view) {
        if (AppState.recommendList != null) {
            // Set first so BrandScrollListener cannot start a page request while the refresh is
            // pending.
            fragment.isLoading = true;
            fragment.loadShopList("0", "", "", null, true);
        }
    }
}
