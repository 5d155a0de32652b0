/*
 * Dialog button handler that only dismisses the dialog it is attached to, leaving the held
 * activity untouched.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
class CheckOrderDismissListener implements android.content.DialogInterface.OnClickListener {
    final MyPBCheckOrderActivity activity;

    CheckOrderDismissListener(MyPBCheckOrderActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
