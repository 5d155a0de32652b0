/*
 * Dialog button handler that dismisses the dialog and submits the order again. It reuses the bid,
 * goods count and pay type already stored on the activity, so those fields must still hold the
 * earlier values.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and submits the order.
 */
class CheckOrderRetryListener implements android.content.DialogInterface.OnClickListener {
    final MyPBCheckOrderActivity activity;

    CheckOrderRetryListener(MyPBCheckOrderActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.submitOrder(activity.orderBid, activity.goodsCount, activity.payType);
    }
}
