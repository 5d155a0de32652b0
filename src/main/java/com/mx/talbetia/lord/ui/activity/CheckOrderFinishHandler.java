/*
 * Closes MyCheckOrderActivity when a message whose what is 1 reaches this Handler, so a poster can
 * end the screen on the handler's thread; every other what value is ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

class CheckOrderFinishHandler extends Handler {

    final MyCheckOrderActivity activity;

    CheckOrderFinishHandler(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.finish();

                break;
            default:
                break;
        }
    }
}
