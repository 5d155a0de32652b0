/*
 * Applies a goods list result to the panic buying screen. Every outcome ends the header refresh
 * and clears loading, so pull-to-refresh and paging can start again. On code 1000 the shared
 * AppState.panicGoodsList drives the view, and firstLoad becomes true, which the scroll listener
 * needs before it pages. Other codes and failures set firstLoad false and show the no-goods text.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store59590.R;

import app.AppState;
import app.event.list.GoodsListAdapter;
import app.net.task.ListRequestTask;
import callback.TaskCallback;

/**
 * Handles the result of loading the goods list.
 */
class PanicBuyingListCallback implements TaskCallback {
    final PanicBuyingActivity2 activity;
    private final ListRequestTask task;
    private final String tag;

    PanicBuyingListCallback(PanicBuyingActivity2 act, ListRequestTask tsk, String tg) {
        activity = act;
        task = tsk;
        tag = tg;
    }

    @Override
    public void onSuccess() {
        // Completing the refresh and clearing loading first means every later branch leaves both
        // settled.
        activity.refreshView.onHeaderRefreshComplete();
        activity.loading = false;
        if (task.resultCode == 1000) {
            // panicGoodsList must not be null here. An empty list swaps the list for the no-data
            // layout.
            if (AppState.panicGoodsList.size() == 0) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
            } else {
                activity.noDataLayout.setVisibility(View.GONE);
                activity.refreshView.setVisibility(View.VISIBLE);
            }
            // firstLoad true is what lets the scroll listener request the next page.
            activity.firstLoad = true;
            activity.noGoodsText.setVisibility(View.GONE);
            // The adapter is created once over the shared panicGoodsList, so later pages only need a
            // change notification.
            if (activity.goodsAdapter == null) {
                activity.goodsAdapter = new GoodsListAdapter(activity, AppState.panicGoodsList);
                activity.goodsListView.setAdapter(activity.goodsAdapter);
            } else {
                activity.goodsAdapter.notifyDataSetChanged();
            }
        } else {
            // tag must be non-null here. A "DOWN" tag keeps the existing list visible after a
            // non-1000 code, while any other tag swaps in the no-data layout.
            if (tag.equals("DOWN")) {
                activity.noDataLayout.setVisibility(View.GONE);
                activity.refreshView.setVisibility(View.VISIBLE);
            } else {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
            }
            // firstLoad false stops the scroll listener from asking for more pages until a later
            // 1000 result sets it again.
            activity.firstLoad = false;

            activity.noGoodsText.setVisibility(View.VISIBLE);
        }
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        activity.refreshView.onHeaderRefreshComplete();
        // Unlike a non-1000 result, a failed request always shows the no-data layout, whatever the
        // tag.
        activity.noDataLayout.setVisibility(View.VISIBLE);
        activity.refreshView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.noGoodsText.setVisibility(View.VISIBLE);
        activity.firstLoad = false;
        activity.loading = false;
    }
}
