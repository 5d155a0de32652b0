/*
 * Handles the confirm button of the question dialog on MessageBoxActivity. It reads the typed text
 * and wraps it with the device mid and the token from AppState.cityItem into a UASK request. It
 * then runs a MessageConsultingTask with that request. The AskSubmitCallback created here receives
 * the outcome, and that callback is what dismisses the dialog.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.InputDialog;

import app.AppConstants;
import app.AppState;
import app.net.task.MessageConsultingTask;
import callback.TaskCallback;

import java.util.HashMap;
import java.util.Map;

class AskDialogClickListener implements DialogInterface.OnClickListener {

    final MessageBoxActivity activity;
    private final InputDialog.Builder inputDialog;

    AskDialogClickListener(MessageBoxActivity activity, InputDialog.Builder inputDialog) {
        this.activity = activity;
        this.inputDialog = inputDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String masage = inputDialog.getInputText().toString();
        // Empty input sends no request at all, so nothing reaches the server and no callback runs.
        if (masage != null && !masage.equals("")) {
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("mid", AppConstants.DEVICE_MID);
            dataMap.put("token", AppState.cityItem.get("token"));
            dataMap.put("ask", masage);

            // The outer map puts the fields under param, beside the request name, and the whole
            // map is serialised into one JSON string for the task.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("request", "UASK");
            params.put("param", dataMap);
            String jsonString = JsonUtil.toJson(params);
            MessageConsultingTask submitTask = new MessageConsultingTask( activity.getResources().getString(R.string.consulting_is_submitted),  activity, null, jsonString);
            // The callback holds the task so it can read resultCode after the run, and the dialog
            // so it can close it only on code 1000.
            submitTask.execute(new TaskCallback[] { new AskSubmitCallback(this,submitTask,dialog) });

        }
    }
}
