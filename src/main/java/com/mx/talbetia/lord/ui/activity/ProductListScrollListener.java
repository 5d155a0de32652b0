/*
 * Pages the product list by the id of its last entry. When scrolling stops with the last row
 * visible, it requests products after that id, tagged "DOWN". It chooses the request by fromPage
 * with the same split as the refresh listener. It sets loading and shows the footer up front, then
 * clears both when no request goes out. That happens for an empty list, a null or empty last
 * entry, a missing id, a mall page without productId, or an unknown fromPage.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.AppState;

/**
 * Loads the next page of products when the list is scrolled to the end.
 */
class ProductListScrollListener implements AbsListView.OnScrollListener {
    final ProductListActivity activity;

    ProductListScrollListener(ProductListActivity act) {
        activity = act;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // ignored
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The end is reached when the last visible position is count - 1; with 30 rows, that
            // is row 29.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // firstLoad must be true from an earlier non-empty result, and loading false, so
                // only one page request is pending at a time.
                if (AppState.productList != null && activity.firstLoad && !activity.loading) {
                    activity.loading = true;
                    activity.loadingLayout.setVisibility(View.VISIBLE);
                    // Scrolls a further 90 pixels over 500 ms once the loading layout is shown.
                    activity.productListView.smoothScrollBy(90, 500);
                    if (AppState.productList.size() != 0) {
                        if (AppState.productList.get(AppState.productList.size() - 1) != null &&
                                AppState.productList.get(AppState.productList.size() - 1).size() != 0) {
                            if (AppState.productList.get(AppState.productList.size() - 1).get("id") != null &&
                                    !AppState.productList.get(AppState.productList.size() - 1).get("id").equals("")) {
                                // Each return below leaves loading true and the footer visible
                                // while the request is out. For "store_discount_product" with a
                                // last id of "57", the call is loadProductList(activity, "57",
                                // "DOWN", "1", "store_GLIST", null, false).
                                if (activity.fromPage.equals("MallType") || activity.fromPage.equals("HOMESHOP")) {
                                    // A mall page without productId falls through to the reset
                                    // below instead of returning.
                                    if (activity.productId != null && activity.productId.length() != 0) {
                                        activity.loadMallGoods(activity.categoryType, activity, AppState.productList.get(AppState.productList.size() - 1)
                                                .get("id").toString(), "DOWN", null, false, activity.productId);
                                        return;
                                    }
                                } else if (activity.fromPage.equals("store_new_product")) {
                                    activity.loadProductList(
                                            activity,
                                            AppState.productList.get(AppState.productList.size() - 1).get("id").toString(),
                                            "DOWN",
                                            "2",
                                            "store_GLIST", null, false);
                                    return;
                                } else if (activity.fromPage.equals("store_discount_product")) {
                                    activity.loadProductList(
                                            activity,
                                            AppState.productList.get(AppState.productList.size() - 1).get("id").toString(),
                                            "DOWN",
                                            "1",
                                            "store_GLIST", null, false);
                                    return;
                                }
                            }
                        }
                    }
                    // No request was sent: paging is free again.
                    activity.loading = false;
                    activity.loadingLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
