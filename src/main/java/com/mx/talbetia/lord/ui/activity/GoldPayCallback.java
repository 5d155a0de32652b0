/*
 * Ends the checkout screen after a GoldPayRequest returns. Status 1000 shows the order submitted
 * toast, while any other status and a failed run both show the havenot_gold toast first.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;

import callback.TaskCallback;
import request.GoldPayRequest;

class GoldPayCallback implements TaskCallback {

    final MyCheckOrderActivity activity;
    private final GoldPayRequest result;

    GoldPayCallback(MyCheckOrderActivity activity, GoldPayRequest result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        if (result.status == 1000) {
            Toast.makeText(activity, activity.getResources().getString(R.string.order_submitted_successfully), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.havenot_gold), Toast.LENGTH_SHORT).show();
        }
        // finish runs on both branches and in onFailure too, so the screen closes however the
        // request ends.
        activity.finish();

    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.havenot_gold), Toast.LENGTH_SHORT).show();
        activity.finish();

    }
}
