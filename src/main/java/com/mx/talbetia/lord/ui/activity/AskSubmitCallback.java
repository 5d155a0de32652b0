/*
 * Reports the result of a question submitted through AskDialogClickListener, reaching the activity
 * through that listener. With resultCode 1000 it shows a long toast, refreshes the message adapter
 * if there is one, and posts message 0 to the activity handler, which MessageBoxHandler answers by
 * reloading the list. It then closes the input dialog. Any other code, or a failed run, shows a
 * short failure toast and leaves the dialog open for another try.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mx.store59590.R;

import callback.TaskCallback;
import app.net.task.MessageConsultingTask;

class AskSubmitCallback implements TaskCallback {

    final AskDialogClickListener askListener;
    private final MessageConsultingTask submitTask;
    private final DialogInterface dialog;

    AskSubmitCallback(AskDialogClickListener askListener, MessageConsultingTask submitTask, DialogInterface dialog) {
        this.askListener = askListener;
        this.submitTask = submitTask;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        if (submitTask.resultCode == 1000) {
            Toast.makeText(askListener.activity, askListener.activity.getResources().getString(
                    R.string.toast_reminder_colourful9), Toast.LENGTH_LONG).show();
            // messageAdapter is only created once a message list with entries has loaded, so it
            // can still be null here.
            if (askListener.activity.messageAdapter != null) {
                askListener.activity.messageAdapter.notifyDataSetChanged();
            }
            askListener.activity.handler.sendEmptyMessage(0);
            dialog.dismiss();
        } else {
            Toast.makeText(askListener.activity, askListener.activity.getResources().getString(R.string.submit_failure),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(askListener.activity, askListener.activity.getResources().getString(R.string.submit_failure),
                Toast.LENGTH_SHORT).show();
    }
}
