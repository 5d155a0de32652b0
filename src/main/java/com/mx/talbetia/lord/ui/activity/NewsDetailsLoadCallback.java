/*
 * Applies a loaded news article to the details screen. On result code 1000 it stores the task's
 * result map on the activity and renders its content as HTML. It also fills the recommend list,
 * records the share fields and sets the like icon from the zan value. Nothing after storing the
 * map runs when the map is null or empty, or when content is missing or empty. onFailure only
 * shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import app.AppState;
import adapter.RecommendAdapter;
import app.net.task.NewsDetailsTask;
import callback.TaskCallback;

import java.util.ArrayList;

/**
 * Handles the result of loading a news article.
 */
class NewsDetailsLoadCallback implements TaskCallback {
    final NewsDetailsActivity activity;
    private final NewsDetailsTask task;

    NewsDetailsLoadCallback(NewsDetailsActivity act, NewsDetailsTask tsk) {
        activity = act;
        task = tsk;
    }

    @Override
    public void onSuccess() {
        // Any code other than 1000 leaves the screen untouched and shows no message.
        if (task.resultCode == 1000) {
            activity.newsInfo = task.resultMap;
            if (activity.newsInfo != null && activity.newsInfo.size() != 0) {
                if (activity.newsInfo.get("content") != null && !activity.newsInfo.get("content").equals("")) {
                    activity.loadHtmlContent(activity.newsInfo.get("content").toString());
                    activity.contentWebView.setFocusable(false);
                    activity.contentWebView.setClickable(false);
                    //tuijian
                    if (activity.newsInfo.get("tuijian") != null && !activity.newsInfo.get("tuijian").equals("")) {
                        // infoList is replaced only when tuijian is present; otherwise the adapter
                        // below is built over whatever infoList already held.
                        activity.infoList = (ArrayList) activity.newsInfo.get("tuijian");
                    }
                    //init recommend adapter
                    activity.adapter = new RecommendAdapter(activity, activity.infoList);
                    // A new adapter is created and set on every successful load rather than
                    // notified.
                    activity.contentList.setAdapter(activity.adapter);
                    //share link
                    if (activity.newsInfo.get("sharelink") != null && !activity.newsInfo.get("sharelink").equals("")) {
                        activity.shareUrl = activity.newsInfo.get("sharelink").toString();
                    }
                    //share picture
                    if (activity.newsInfo.get("sharepicture") != null && !activity.newsInfo.get("sharepicture").equals("")) {
                        activity.shareContent = activity.newsInfo.get("sharepicture").toString();
                    }
                    // Each share field is assigned only when its key holds a non-empty value, so
                    // an earlier value survives a missing key.
                    if (activity.newsInfo.get("sharetitle") != null && !activity.newsInfo.get("sharetitle").equals("")) {
                        activity.shareTitle = activity.newsInfo.get("sharetitle").toString();
                    }
                    if (activity.newsInfo.get("zan") != null && !activity.newsInfo.get("zan").equals("")) {
                        // zan is parsed as a float and truncated, so "0" and "0.0" both give
                        // likeState 0, and "1.0" gives 1.
                        activity.likeState = (int) Float.parseFloat(activity.newsInfo.get("zan").toString());
                        // The filled icon scxw_dz_2 shows only when likeState is 0 and the city
                        // item carries a non-empty token. Every other path, including a missing
                        // zan, shows scxw_dz_1.
                        if (activity.likeState == 0) {
                            if (AppState.cityItem != null && AppState.cityItem.get("token") != null &&
                                    AppState.cityItem.get("token").length() != 0) {
                                activity.likesIcon.setImageResource(R.drawable.scxw_dz_2);
                            } else {
                                activity.likesIcon.setImageResource(R.drawable.scxw_dz_1);
                            }
                        } else {
                            activity.likesIcon.setImageResource(R.drawable.scxw_dz_1);
                        }
                    } else {
                        activity.likesIcon.setImageResource(R.drawable.scxw_dz_1);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
