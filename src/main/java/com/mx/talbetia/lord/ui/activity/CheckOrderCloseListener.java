/*
 * Dialog button handler that only dismisses its dialog; onClick never uses the held activity
 * reference.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
class CheckOrderCloseListener implements android.content.DialogInterface.OnClickListener {
    final MyPBCheckOrderActivity activity;

    CheckOrderCloseListener(MyPBCheckOrderActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
