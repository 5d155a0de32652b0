package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import model.DataMap;

/**
 * The goods' attributes ({id, name}), the current one (productId) marked; a tap sends the chosen
 * attribute to the handler as what 0, obj = the attribute, and closes the popup.
 */
public class AttributePopupWindow extends PopupWindow {

	public AttributePopupWindow(Context context, final Handler handler, ArrayList<DataMap<String, String>> attributes,
			String productId) {
		super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		LinearLayout list = (LinearLayout) getContentView();
		list.setOrientation(LinearLayout.VERTICAL);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setOutsideTouchable(true);
		for (final DataMap<String, String> attribute : attributes) {
			TextView row = new TextView(context);
			row.setText(attribute.get("name"));
			row.setTextSize(16);
			row.setPadding(32, 24, 32, 24);
			row.setTextColor(attribute.get("id").equals(productId) ? 0xFFE0454F : 0xFF333333);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.obtainMessage(0, attribute).sendToTarget();
					dismiss();
				}
			});
			list.addView(row);
		}
	}
}
