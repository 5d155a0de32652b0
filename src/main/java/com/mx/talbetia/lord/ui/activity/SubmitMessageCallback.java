package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import app.net.task.MessageConsultingTask;
import callback.TaskCallback;

/**
 * A reply the server took (1000) is thanked for, cleared from the input and the thread reloaded;
 * anything else toasts submit_failure and keeps the text.
 */
class SubmitMessageCallback implements TaskCallback {

    final MyMessageChatActivity activity;
    private final MessageConsultingTask task;

    SubmitMessageCallback(MyMessageChatActivity activity, MessageConsultingTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000) {
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_reminder_colourful9),
                    Toast.LENGTH_SHORT).show();
            activity.msgEditText.setText("");
            activity.loadMessage(activity.msgId);
        } else {
            onFailure();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.submit_failure), Toast.LENGTH_SHORT).show();
    }
}
