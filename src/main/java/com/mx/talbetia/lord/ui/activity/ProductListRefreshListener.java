/*
 * Reloads the product list from the start on pull, choosing the request by the activity's
 * fromPage. "MallType" and "HOMESHOP" load mall goods, but only with a non-empty productId.
 * "store_new_product" loads store goods of kind "2" and "store_discount_product" loads kind "1",
 * each also setting the title. Any other fromPage does nothing. It neither checks nor sets
 * loading.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store59590.R;

/**
 * Reloads the product list on pull to refresh.
 */
class ProductListRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
    final ProductListActivity activity;

    ProductListRefreshListener(ProductListActivity act) {
        activity = act;
    }

    @Override
    public void onHeaderRefresh(NewPullToRefreshView view) {
        if (activity.fromPage.equals("MallType") || activity.fromPage.equals("HOMESHOP")) {
            // Without a productId no request is sent, so no load callback runs to complete the
            // header refresh.
            if (activity.productId != null && activity.productId.length() != 0) {
                activity.loadMallGoods(activity.categoryType, activity, "", "", null, true, activity.productId);
            }
        } else if (activity.fromPage.equals("store_new_product")) {
            activity.titleText.setText(activity.getResources().getString(R.string.the_latest_goods));
            // "0" with an empty direction loads from the start, unlike the scroll listener, which
            // passes the last id and "DOWN".
            activity.loadProductList(
                    activity,
                    "0",
                    "",
                    "2",
                    "store_GLIST",
                    null, true);
        } else if (activity.fromPage.equals("store_discount_product")) {
            activity.titleText.setText(activity.getResources().getString(R.string.preferential_goods));
            activity.loadProductList(
                    activity,
                    "0",
                    "",
                    "1",
                    "store_GLIST",
                    null, true);
        }
    }
}
