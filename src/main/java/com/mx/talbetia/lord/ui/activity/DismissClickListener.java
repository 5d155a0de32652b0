/*
 * Closes the dialog whose button was pressed, whichever button it was, and does nothing else.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MessageBoxActivity activity;

    DismissClickListener(MessageBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
