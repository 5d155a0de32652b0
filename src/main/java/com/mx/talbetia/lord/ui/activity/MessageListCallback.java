/*
 * Turns the result of the activity's messageLoadTask into the message list screen. With resultCode
 * 1000 it shows a new MessageAdapter over the rows, or hides the list when there are none. It then
 * appends every row's id to activity.messages and saves that collection's text and size to
 * AppPreferences as OLD_MESID and OMESID. Code 1001 hides the list and shows no_message; a failed
 * run shows no_message.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.AppPreferences;

import adapter.MessageAdapter;
import callback.TaskCallback;

class MessageListCallback implements TaskCallback {

    final MessageBoxActivity activity;
    private final String type;

    MessageListCallback(MessageBoxActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess() {
        // messageList is taken from the task before the code is checked, so even a 1001 result
        // replaces it.
        activity.messageList = activity.messageLoadTask.resultList;
        if (activity.messageLoadTask.resultCode == 1000) {
            activity.messageListView.setVisibility(View.VISIBLE);
            if (activity.messageList != null && activity.messageList.size() != 0) {
                activity.messageAdapter = new MessageAdapter(activity, activity.messageList, activity.handler, type);
                activity.messageListView.setAdapter(activity.messageAdapter);
            } else {
                activity.messageListView.setVisibility(View.GONE);
            }
            for (int i = 0; i < activity.messageList.size(); i++) {
                // Ids are added to whatever messages already holds, so OMESID records that
                // collection's size after the additions.
                activity.messages.add(activity.messageList.get(i).get("id").toString());
            }

            // The ids are saved as the collection's toString text, not as separate entries.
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
