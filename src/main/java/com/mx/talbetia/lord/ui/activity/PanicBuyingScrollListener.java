/*
 * Pages the panic buying goods list. When scrolling stops at the last row, it loads goods after
 * the bid of the last item in AppState.panicGoodsList, tagged "DOWN". Loading is set and the
 * footer shown only after the bid passes its check, so nothing needs undoing when no request is
 * sent.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import app.AppConstants;
import app.AppState;

/**
 * Loads the next page when the list is scrolled to the end.
 */
class PanicBuyingScrollListener implements AbsListView.OnScrollListener {
    final PanicBuyingActivity2 activity;

    PanicBuyingScrollListener(PanicBuyingActivity2 act) { activity = act; }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Ignored
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // Requires firstLoad true, loading false and a non-empty list. The size check also
                // keeps the last-index lookup below from reading index -1.
                if (AppState.panicGoodsList != null && activity.firstLoad && !activity.loading
                        && AppState.panicGoodsList.size() != 0) {
                    if (AppState.panicGoodsList.get(AppState.panicGoodsList.size() - 1).get("bid") != null
                            && !AppState.panicGoodsList.get(AppState.panicGoodsList.size() - 1).get("bid").equals("")) {
                        activity.loading = true;
                        activity.loadingLayout.setVisibility(View.VISIBLE);
                        // With a last bid of "57", this asks for goods after "57" with the device
                        // id and the "DOWN" tag.
                        activity.loadGoods(AppState.panicGoodsList.get(AppState.panicGoodsList.size() - 1).get("bid")
                                .toString(), AppConstants.DEVICE_MID, "DOWN", null, null, false);
                    }
                }
            }
        }
    }
}
