/*
 * Click handler that clears the given layout when present and dismisses the gold popup. It then
 * starts IndianaRecordsListActivity from the panic buying activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Closes the popup and opens the records list.
 */
class PanicBuyingRecordsClickListener implements View.OnClickListener {
    final PanicBuyingActivity2 activity;
    private final LinearLayout layout;

    PanicBuyingRecordsClickListener(PanicBuyingActivity2 act, LinearLayout lay) {
        activity = act;
        layout = lay;
    }

    @Override
    public void onClick(View view) {
        if (layout != null) {
            layout.removeAllViews();
        }
        activity.goldPopup.dismiss();
        // The popup is dismissed before the records activity starts, so it does not stay open
        // behind it.
        Intent intent = new Intent(activity, IndianaRecordsListActivity.class);
        activity.startActivity(intent);
    }
}
