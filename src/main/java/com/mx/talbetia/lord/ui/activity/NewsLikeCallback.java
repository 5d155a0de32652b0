/*
 * Updates the like icon after a like request. Result code 1000 shows scxw_dz_2 and sets likeState
 * 0. Any other code or a failed request shows scxw_dz_1 and sets likeState 1, and a failure also
 * shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import app.net.task.NewsDetailsTask;
import callback.TaskCallback;

/**
 * Handles the result of liking a news article.
 */
class NewsLikeCallback implements TaskCallback {
    final NewsDetailsActivity activity;
    private final NewsDetailsTask task;

    NewsLikeCallback(NewsDetailsActivity act, NewsDetailsTask tsk) {
        activity = act;
        task = tsk;
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000) {
            activity.likesIcon.setImageResource(R.drawable.scxw_dz_2);
            // likeState 0 matches the value the details load callback pairs with scxw_dz_2.
            activity.likeState = 0;
        } else {
            activity.likesIcon.setImageResource(R.drawable.scxw_dz_1);
            activity.likeState = 1;
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        activity.likesIcon.setImageResource(R.drawable.scxw_dz_1);
        activity.likeState = 1;
    }
}
