/*
 * Records a StoreInfoTask outcome in the activity's storeInfoOk flag. Status 1000 sets it true and
 * 1001 sets it false, while other statuses and failed runs keep the earlier value.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;
import app.net.task.StoreInfoTask;

class CheckOrderStateCallback implements TaskCallback {

    final MyCheckOrderActivity activity;
    private final StoreInfoTask result;

    CheckOrderStateCallback(MyCheckOrderActivity activity, StoreInfoTask task) {
        this.activity = activity;
        this.result = task;
    }

    @Override
    public void onSuccess() {
        if (result.status == 1000) {
            activity.storeInfoOk = true;
        } else if (result.status == 1001) {
            activity.storeInfoOk = false;
        }
    }

    @Override
    public void onFailure() {

    }
}
