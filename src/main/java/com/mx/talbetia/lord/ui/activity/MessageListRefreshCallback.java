/*
 * Applies a refreshed load from the activity's messageLoadTask to the message list screen, in the
 * same way as the first load. With resultCode 1000 a new MessageAdapter replaces the old one, or
 * the list hides when there are no rows. Every row id is appended to activity.messages, and the
 * collection's text and size are saved as OLD_MESID and OMESID. Code 1001 hides the list and shows
 * no_message, and a failed run shows no_message.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.AppPreferences;

import adapter.MessageAdapter;
import callback.TaskCallback;

class MessageListRefreshCallback implements TaskCallback {

    final MessageBoxActivity activity;
    private final String type;

    MessageListRefreshCallback(MessageBoxActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess() {
        // The task's list is assigned first, whatever the result code turns out to be.
        activity.messageList = activity.messageLoadTask.resultList;
        if (activity.messageLoadTask.resultCode == 1000) {
            activity.messageListView.setVisibility(View.VISIBLE);
            if (activity.messageList != null && activity.messageList.size() != 0) {
                activity.messageAdapter = new MessageAdapter(activity, activity.messageList, activity.handler, type);
                activity.messageListView.setAdapter(activity.messageAdapter);
            } else {
                activity.messageListView.setVisibility(View.GONE);
            }//获取到的消息列表id
            // Ids are appended to the existing messages collection, so the size saved under OMESID
            // counts what it held before plus these rows.
            for (int i = 0; i < activity.messageList.size(); i++) {
                activity.messages.add(activity.messageList.get(i).get("id").toString());
            }
            AppPreferences.getInstance().getEditor().putString("OLD_MESID", activity.messages.toString()).commit();
            AppPreferences.getInstance().getEditor().putString("OMESID", String.valueOf(activity.messages.size())).commit();
        } else if (activity.messageLoadTask.resultCode == 1001) {
            activity.messageListView.setVisibility(View.GONE);
            activity.findViewById(R.id.no_message).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        activity.findViewById(R.id.no_message).setVisibility(View.VISIBLE);
    }
}
