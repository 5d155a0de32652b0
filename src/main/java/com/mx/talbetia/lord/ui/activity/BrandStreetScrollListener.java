/*
 * Pages the brand shop list by the uid of its last entry. When scrolling stops with the last row
 * on screen, it asks the activity for shops after the uid of the last entry in the shared
 * AppState.brandShopList. The activity's isFirstLoad and isLoading flags gate each request.
 * isLoading is set here before the request. When a request goes out, isLoading stays true after
 * this method returns.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.AppState;

/**
 * Loads the next page of shops when the list is scrolled to the end.
 */
class BrandStreetScrollListener implements AbsListView.OnScrollListener {
    final BrandStreetActivity activity;

    BrandStreetScrollListener(BrandStreetActivity act) { activity = act; }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // ignored
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The end is reached only when the last visible position equals count - 1; with 20
            // rows, that is when row 19 is on screen.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // isLoading blocks a second request while one is pending. isFirstLoad must already
                // be true, so paging never starts before it has been set.
                if (AppState.brandShopList != null && activity.isFirstLoad && !activity.isLoading) {
                    activity.isLoading = true;
                    activity.loadingLay.setVisibility(View.VISIBLE);
                    // Scrolls the list a further 90 pixels over 500 ms after the loading layout is
                    // shown.
                    activity.shopList.smoothScrollBy(90, 500);
                    if (AppState.brandShopList.size() != 0) {
                        if (AppState.brandShopList.get(AppState.brandShopList.size() - 1) != null &&
                                AppState.brandShopList.get(AppState.brandShopList.size() - 1).size() != 0) {
                            // Only a non-null, non-empty uid is used as the paging cursor.
                            if (AppState.brandShopList.get(AppState.brandShopList.size() - 1).get("uid") != null &&
                                    !AppState.brandShopList.get(AppState.brandShopList.size() - 1).get("uid").equals("")) {
                                activity.loadShopList("0", AppState.brandShopList.get(AppState.brandShopList.size() - 1).get("uid").toString(),
                                        "DOWN", null, false);
                                // Returning here keeps isLoading true and the loading layout
                                // visible while the request is out.
                                return;
                            }
                        }
                    }
                    // No shop to page from: nothing was asked, so paging is free again.
                    activity.isLoading = false;
                    activity.loadingLay.setVisibility(View.GONE);
                }
            }
        }
    }
}
