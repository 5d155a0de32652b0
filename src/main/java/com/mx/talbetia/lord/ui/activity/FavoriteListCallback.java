/*
 * Handles the FAVLIST reply on the favourites screen. It builds a new adapter from the result list
 * and the list type given at construction, then shows the list and hides the empty button. A code
 * other than 1000, a null list or an empty list takes the same path as a failure and shows the
 * empty button instead.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import adapter.CollectionListAdapter;
import callback.TaskCallback;
import favoritetask.FavoriteListTask;

/**
 * Lists the favourites (FAVLIST); with none, or on a failure, the empty button shows instead.
 */
class FavoriteListCallback implements TaskCallback {

    final MyCollectionActivity activity;
    private final FavoriteListTask task;
    private final String listType;

    FavoriteListCallback(MyCollectionActivity activity, FavoriteListTask task, String listType) {
        this.activity = activity;
        this.task = task;
        this.listType = listType;
    }

    @Override
    public void onSuccess() {
        // An empty but successful reply is sent to onFailure on purpose, so "no favourites" and
        // "request failed" look the same.
        if (task.resultCode == 1000 && task.resultList != null && task.resultList.size() != 0) {
            activity.collectionAdapter = new CollectionListAdapter(activity, task.resultList, listType);
            activity.collectionListView.setAdapter(activity.collectionAdapter);
            activity.collectionListView.setVisibility(View.VISIBLE);
            activity.emptyButton.setVisibility(View.GONE);
        } else {
            onFailure();
        }
    }

    @Override
    public void onFailure() {
        activity.collectionListView.setVisibility(View.GONE);
        activity.emptyButton.setVisibility(View.VISIBLE);
    }
}
