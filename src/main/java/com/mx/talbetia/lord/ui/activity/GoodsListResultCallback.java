/*
 * Handles a goods-list search reply for CommonGoodsListActivity: code 1000 builds or refreshes the
 * shop-style list, and code 1001 ends paging and shows the empty-result state.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store59590.R;

import app.event.list.ShopListAdapter;
import callback.TaskCallback;
import app.net.task.SearchListTask;

/**
 * Same flow as the search callback, but it drives searchAdapter (ShopListAdapter) instead of
 * goodsAdapter.
 */
class GoodsListResultCallback implements TaskCallback {
    final CommonGoodsListActivity activity;

    private final SearchListTask response;

    GoodsListResultCallback(CommonGoodsListActivity activity, SearchListTask response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // Cleared before the result checks, so every reply, whatever its code, lets
        // LoadMoreScrollListener request again.
        activity.isSearching = false;
        activity.loadingLay.setVisibility(View.GONE);

        if (response.resultCode == 1000) {
            // The first success attaches a ShopListAdapter over the shared AppState.goodsList;
            // later successes only notify it, so the adapter keeps reading the list object it was
            // built with.
            if (activity.searchAdapter == null) {
                activity.searchAdapter = new ShopListAdapter(activity,
                        app.AppState.goodsList);
                activity.goodsList.setAdapter(activity.searchAdapter);
            } else {
                activity.searchAdapter.notifyDataSetChanged();
                activity.goodsList.smoothScrollBy(90, 500);// 调用此方法，listview滑动到底
            }
        } else if (response.resultCode == 1001) {
            // LoadMoreScrollListener requires isFirstLoad, so clearing it stops further paging.
            activity.isFirstLoad = false;
            Toast.makeText(activity, activity.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT)
                    .show();
            // The no-goods button appears only when no list was ever loaded; the no-goods text
            // shows either way.
            if (app.AppState.goodsList == null) {
                activity.noGoodsBtn.setVisibility(View.VISIBLE);
            }
            activity.noGoodsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        activity.isSearching = false;
        activity.loadingLay.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        if (app.AppState.goodsList == null) {
            activity.noGoodsBtn.setVisibility(View.VISIBLE);
        }
    }
}
