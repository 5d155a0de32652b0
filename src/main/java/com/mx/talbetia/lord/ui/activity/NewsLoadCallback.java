/*
 * Fills the news list from the task on result code 1000 with a non-empty list, then hides the web
 * view and progress bar. A failed request shows both of them again. A 1000 result with a null or
 * empty list, or any other code, changes nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;
import android.view.View;

import adapter.NewsListAdapter;
import app.net.task.NewsTask;
import callback.TaskCallback;

/**
 * Handles the result of loading the news list.
 */
class NewsLoadCallback implements TaskCallback {
    final NewsActivity activity;
    private final NewsTask task;

    NewsLoadCallback(NewsActivity act, NewsTask tsk) {
        activity = act;
        task = tsk;
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000) {
            if (task.newsList != null && task.newsList.size() != 0) {
                // A new adapter is built over the task's list on each successful load.
                final NewsListAdapter newsAdapter = new NewsListAdapter(activity, task.newsList);
                activity.newsList.setAdapter(newsAdapter);
                activity.webView.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure() {
        // Logs "yes" when the task's list is null and "NO" otherwise.
        Log.d("Tog", task.newsList == null ? "yes" : "NO");
        activity.webView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
