/*
 * Shows the activity's gold popup for the given view, passing true, when the hint request returns
 * code 1000. Other codes and failures do nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import request.HintRequest;
import callback.TaskCallback;

/**
 * Shows the gold popup when the request succeeds.
 */
class PanicBuyingLoadCallback implements TaskCallback {
    final PanicBuyingActivity2 activity;
    private final HintRequest request;
    private final View view;

    PanicBuyingLoadCallback(PanicBuyingActivity2 act, HintRequest req, View vw) {
        activity = act;
        request = req;
        view = vw;
    }

    @Override
    public void onSuccess() {
        if (request.resultCode == 1000) {
            activity.showGoldPopup(view, true);
        }
    }

    @Override
    public void onFailure() { }
}
