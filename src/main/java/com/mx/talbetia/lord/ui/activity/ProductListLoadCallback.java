/*
 * Applies a mall product (MTGOOD) result to the product list screen. Success and failure both end
 * the header refresh, clear loading and hide the loading layout. On code 1000, a non-empty
 * AppState.productList shows the goods and sets firstLoad so paging can continue. An empty list or
 * code 1001 shows the no-goods text and stops paging. Any other code changes neither.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mx.store59590.R;

import app.AppState;
import app.event.list.CategoryAdapter;
import request.GoodsTask;
import callback.TaskCallback;

/**
 * Handles the result of loading mall products (MTGOOD).
 */
class ProductListLoadCallback implements TaskCallback {
    final ProductListActivity activity;
    private final GoodsTask task;
    private final String type;
    private final Context context;

    ProductListLoadCallback(ProductListActivity act, GoodsTask tsk, String tp, Context ctx) {
        activity = act;
        task = tsk;
        type = tp;
        context = ctx;
    }

    @Override
    public void onSuccess() {
        activity.refreshView.onHeaderRefreshComplete();
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        if (task.resultCode == 1000) {
            if (AppState.productList != null && AppState.productList.size() != 0) {
                activity.firstLoad = true;
                activity.noGoodsText.setVisibility(View.GONE);
                // The adapter is created once over the shared productList, using the type passed
                // in; later pages only notify it.
                if (activity.productAdapter == null) {
                    // Unlike the store callback, the adapter type is the type handed to this
                    // callback, not the activity's fromPage.
                    activity.productAdapter = new CategoryAdapter(activity, AppState.productList, type);
                    activity.productListView.setAdapter(activity.productAdapter);
                } else {
                    activity.productAdapter.notifyDataSetChanged();
                }
            } else {
                activity.firstLoad = false;
                activity.noGoodsText.setVisibility(View.VISIBLE);
            }
        } else if (task.resultCode == 1001) {
            activity.firstLoad = false;
            activity.noGoodsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        activity.refreshView.onHeaderRefreshComplete();
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        Toast.makeText(context, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
