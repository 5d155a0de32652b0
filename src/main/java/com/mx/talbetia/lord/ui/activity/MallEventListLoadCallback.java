/*
 * Shows the event list of MallEventListActivity from an EventListRequest. With status 1000 and a
 * non-empty list it installs a new EventListAdapter, while a null or empty list, or status 1001,
 * hides the list view. Other statuses leave the view alone, and a failed run only shows a failure
 * toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store59590.R;

import app.event.list.EventListAdapter;
import callback.TaskCallback;
import request.EventListRequest;

class MallEventListLoadCallback implements TaskCallback {

    final MallEventListActivity activity;
    private final EventListRequest result;

    MallEventListLoadCallback(MallEventListActivity activity, EventListRequest request) {
        this.activity = activity;
        this.result = request;
    }

    @Override
    public void onSuccess() {
        if(result.status == 1000) {
            if (result.eventList != null && result.eventList.size() != 0) {
                // A fresh adapter is built on each load and replaces the previous one.
                EventListAdapter adapter = new EventListAdapter(activity, result.eventList);
                activity.eventListView.setAdapter(adapter);
            } else {
                activity.eventListView.setVisibility(View.GONE);
            }
        }else if(result.status == 1001){
            activity.eventListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
