/*
 * Handles the message thread load. On code 1000 it replaces the activity's list and adapter with
 * the task's rows and scrolls to the last one. Any other code, or a failed request, shows the
 * failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import java.util.ArrayList;

import adapter.MessageListAdapter;
import callback.TaskCallback;
import model.DataMap;

/**
 * Shows the loaded thread (MESS), newest entry in view; code 1001 or a failure only toasts.
 */
class LoadMessageCallback implements TaskCallback {

    final MyMessageChatActivity activity;

    LoadMessageCallback(MyMessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void onSuccess() {
        if (activity.messageBoxTask.resultCode == 1000) {
            // The double cast through a raw ArrayList reinterprets the task's list as string maps;
            // the elements are not checked here.
            activity.messageList = (ArrayList<DataMap<String, String>>) (ArrayList) activity.messageBoxTask.resultList;
            activity.messageAdapter = new MessageListAdapter(activity, activity.messageList);
            activity.messageListView.setAdapter(activity.messageAdapter);
            // Selecting the last index brings the newest entry into view; with ten messages that
            // is index 9.
            activity.messageListView.setSelection(activity.messageList.size() - 1);
        } else {
            onFailure();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
