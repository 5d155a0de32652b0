/*
 * Dialog button handler that dismisses the dialog and then finishes the order check activity, so
 * the user leaves that screen from the dialog.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and finishes the order check screen.
 */
class CheckOrderExitListener implements android.content.DialogInterface.OnClickListener {
    final MyPBCheckOrderActivity activity;

    CheckOrderExitListener(MyPBCheckOrderActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
