package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import app.net.task.PublicGetListTask;
import callback.TaskCallback;

class RegisterCodeCallback implements TaskCallback {
    final RegisterActivity activity;
    private final PublicGetListTask task;

    RegisterCodeCallback(RegisterActivity act, PublicGetListTask tsk) {
        activity = act;
        task = tsk;
    }

    @Override
    public void onSuccess() {
        // Only code 1000 starts the countdown. Sending stays allowed until the first tick clears
        // canSendSms.
        if (task.resultCode == 1000) {
            activity.countdownHandler.sendEmptyMessage(1);
        } else {
            // Code 1055 has its own message. Any other code, and a failed request, shows the
            // general failure.
            if (task.resultCode == 1055) {
                Toast.makeText(activity, activity.getResources().getString(R.string.verification_code_isno2),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.verification_code_failed),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.verification_code_failed),
                Toast.LENGTH_SHORT).show();
    }
}
