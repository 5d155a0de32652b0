/*
 * Click handler that empties the given layout and dismisses the activity's gold popup. A null
 * layout only skips the clearing step.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Closes the popup.
 */
class PanicBuyingDismissClickListener implements View.OnClickListener {
    final PanicBuyingActivity2 activity;
    private final LinearLayout layout;

    PanicBuyingDismissClickListener(PanicBuyingActivity2 act, LinearLayout lay) {
        activity = act;
        layout = lay;
    }

    @Override
    public void onClick(View view) {
        if (layout != null) {
            layout.removeAllViews();
        }
        activity.goldPopup.dismiss();
    }
}
