/*
 * Pages the brand shop list: when scrolling stops with the loading footer in view, it asks
 * loadShopList for the shops after the last listed uid.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.AppState;

class BrandScrollListener implements AbsListView.OnScrollListener {
    final BrandFragment fragment;

    BrandScrollListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging runs only when the footer row is visible, a list exists,
        // hasMore is true and nothing is loading.
        if ((scrollState == SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == view.getCount() - 1) && (AppState.recommendList != null) && (fragment.hasMore) && (!fragment.isLoading)) {
            // Setting the flag first keeps a second idle event from repeating the request. The
            // footer is then shown and the list scrolled 90 px over 500 ms to bring it into view.
            fragment.isLoading = true;
            fragment.loadingLayout.setVisibility(View.VISIBLE);
            fragment.shopList.smoothScrollBy(90, 500);

            // For example, if the last entry has uid 12, this sends type "0", uid "12" and action
            // "DOWN".
            if ((AppState.recommendList.size() != 0) && (AppState.recommendList.get(AppState.recommendList.size() - 1) != null) && (AppState.recommendList.get(AppState.recommendList.size() - 1).size() != 0) && (AppState.recommendList.get(AppState.recommendList.size() - 1).get("uid") != null) && (!AppState.recommendList.get(AppState.recommendList.size() - 1).get("uid").equals("")))
                fragment.loadShopList("0", AppState.recommendList.get(AppState.recommendList.size() - 1).get("uid").toString(), "DOWN", null, false);
            else {
                // Without a usable uid there is nothing to page from, so the flag and footer are
                // reset at once.
                fragment.isLoading = false;
                fragment.loadingLayout.setVisibility(View.GONE);
            }
        }
    }
}
