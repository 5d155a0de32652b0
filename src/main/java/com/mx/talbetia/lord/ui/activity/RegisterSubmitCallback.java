/*
 * Maps the registration result code to the next step. Code 1000 continues to registerUser. 1001
 * and 1002 report an existing user, and 1054 a wrong verification code. Any other code, or a
 * failed request, reports that registration failed.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import app.net.task.RegisterTask;
import callback.TaskCallback;

/**
 * Handles the result of submitting the registration.
 */
class RegisterSubmitCallback implements TaskCallback {
    final RegisterActivity activity;
    private final RegisterTask task;
    /**
     * Phone and password are kept only to pass on to registerUser after a 1000 result.
     */
    private final String phone, password;

    RegisterSubmitCallback(RegisterActivity act, RegisterTask tsk, String phn, String pwd) {
        activity = act;
        task = tsk;
        phone = phn;
        password = pwd;
    }

    @Override
    public void onSuccess() {
        // Code 1000 goes on to registerUser with the same phone and password.
        if (task.resultCode == 1000) {
            activity.registerUser(phone, password);
        } else if (task.resultCode == 1001 || task.resultCode == 1002) {
            Toast.makeText(activity, activity.getResources().getString(R.string.user_already_exists),
                    Toast.LENGTH_SHORT).show();
        } else if (task.resultCode == 1054) {
            Toast.makeText(activity, activity.getResources().getString(R.string.verification_code_iswrong),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.registration_failed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.registration_failed),
                Toast.LENGTH_SHORT).show();
    }

}
