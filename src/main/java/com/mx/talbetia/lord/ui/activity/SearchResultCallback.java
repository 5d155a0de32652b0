/*
 * Applies a goods search reply to CommonGoodsListActivity through CategoryAdapter. It first resets
 * the searching flag and loading row. It then grows the list on 1000, or ends paging with a
 * no-more-data notice on 1001, and shows a toast on failure.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store59590.R;

import app.event.list.CategoryAdapter;
import callback.TaskCallback;
import app.net.task.SearchListTask;

class SearchResultCallback implements TaskCallback {
    final CommonGoodsListActivity activity;

    private final SearchListTask response;

    SearchResultCallback(CommonGoodsListActivity activity, SearchListTask response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        activity.isSearching = false;
        activity.loadingLay.setVisibility(View.GONE);

        if (response.resultCode == 1000) {
            // The adapter is built once, tagged "SearchActivity", over the shared
            // AppState.goodsList; later pages only notify it.
            if (activity.goodsAdapter == null) {
                activity.goodsAdapter = new CategoryAdapter(activity,
                        app.AppState.goodsList,
                        "SearchActivity");
                activity.goodsList.setAdapter(activity.goodsAdapter);
            } else {
                activity.goodsAdapter.notifyDataSetChanged();
                activity.goodsList.smoothScrollBy(90, 500);// 调用此方法，listview滑动到底
            }
        } else if (response.resultCode == 1001) {
            // Clearing isFirstLoad disables LoadMoreScrollListener, which checks it before paging.
            activity.isFirstLoad = false;
            Toast.makeText(activity, activity.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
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
        // The no-goods button is shown only when nothing was ever loaded, so rows from an earlier
        // page stay in use after a failed one.
        if (app.AppState.goodsList == null) {
            activity.noGoodsBtn.setVisibility(View.VISIBLE);
        }
    }
}
