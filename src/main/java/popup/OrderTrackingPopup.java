/*
 * A focusable, full-width popup whose only view is a padded TextView showing the courier name and
 * tracking info on two lines; an outside touch closes it.
 */
package popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * An order's delivery: the courier's name and the tracking details.
 */
public class OrderTrackingPopup extends PopupWindow {

	public OrderTrackingPopup(Activity activity, String expressName, String tradeInfo) {
		super(new TextView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView text = (TextView) getContentView();
		// A null argument appears as "null" through string concatenation.
		text.setText(expressName + "\n" + tradeInfo);
		text.setTextColor(0xFF333333);
		text.setPadding(32, 24, 32, 24);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setOutsideTouchable(true);
	}
}
