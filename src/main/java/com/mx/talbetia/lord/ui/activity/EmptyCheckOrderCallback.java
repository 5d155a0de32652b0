/*
 * A TaskCallback whose success and failure both do nothing, so a task run with it leaves the
 * screen unchanged.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;

class EmptyCheckOrderCallback implements TaskCallback {

    final MyCheckOrderActivity activity;

    EmptyCheckOrderCallback(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
