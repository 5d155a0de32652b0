/*
 * Handles the response to a verification code request. Code 1000 starts the resend countdown on
 * the SMS button. Code 1055 toasts its own message, any other code toasts the general failure, and
 * a failed request toasts the general failure as well.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Color;
import android.os.Message;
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
        if (task.resultCode == 1000) {
            // Locks the button and shows "60秒". The countdown then continues
            // through message 1 every second.
            activity.canSendSms = false;
            // Starting at 60 means the handler's first tick, one second later, shows 59.
            activity.countdownSeconds = 60;
            activity.smsBtn.setTextColor(Color.LTGRAY);
            activity.smsBtn.setText(""+ activity.countdownSeconds+"秒");
            // The disabled background matches canSendSms being false until the countdown ends.
            activity.smsBtn.setBackgroundResource(R.drawable.std_btn_disable);
            Message msg = activity.countdownHandler.obtainMessage(1);
            activity.countdownHandler.sendMessageDelayed(msg, 1000);
        } else {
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
