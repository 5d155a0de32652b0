/*
 * Records a ShopInMallTask outcome in the activity's shopInMallOk flag. Status 1000 sets it true
 * and 1001 sets it false, while any other status or a failed run leaves it as it was.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;
import app.net.task.ShopInMallTask;

class CheckOrderFlagCallback implements TaskCallback {

    final MyCheckOrderActivity activity;
    private final ShopInMallTask result;

    CheckOrderFlagCallback(MyCheckOrderActivity activity, ShopInMallTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        if (result.status == 1000) {
            activity.shopInMallOk = true;
        } else if (result.status == 1001) {
            activity.shopInMallOk = false;
        }
    }

    @Override
    public void onFailure() {

    }
}
