/*
 * Drives the SMS button countdown from messages on countdownHandler. Message 1 counts down one
 * second and reposts itself. Message 2 ends the countdown, requests a new code and makes sending
 * possible again.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.mx.store59590.R;

class RegisterCountdownHandler extends Handler {
    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity act) {
        super();
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // From 60 the button steps 59, 58 and on to 0, about one second apart. The tick
                // that finds 0 sends message 2.
                if (activity.countdownSeconds > 0) {
                    activity.canSendSms = false;
                    activity.countdownSeconds--;
                    activity.smsBtn.setText(String.format(activity.getResources().getString(R.string.re_acquisition2),
                            activity.countdownSeconds));
                    // Once the activity is destroyed, no further tick is posted, so the countdown
                    // stops there.
                    if (!activity.destroyed) {
                        activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    activity.countdownHandler.sendEmptyMessage(2);
                }
                break;
            case 2:
                activity.smsBtn.setText(activity.getResources().getString(R.string.re_acquisition3));
                // The countdown end calls sendRegisterCode before re-enabling sending and
                // resetting the count to 60.
                activity.sendRegisterCode();
                activity.canSendSms = true;
                activity.countdownSeconds = 60;
                break;
        }
    }
}
