/*
 * Shows the area names in a white ListView popup sized to its content, focusable and closed by an
 * outside touch. Names are taken in list order, so a tapped position indexes the same area in
 * areaList. A tap first dismisses the popup, then passes that area to the listener if one is set.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import model.DataMap;

/**
 * Drop-down list of the areas (AppState.areaList: id, name) to switch the shop home to.
 */
public class AreaSelectPopup extends PopupWindow {

	public interface OnAreaSelectListener {
		void onAreaSelected(DataMap<String, Object> area);
	}

	private OnAreaSelectListener listener;

	public AreaSelectPopup(Context context, final ArrayList<DataMap<String, Object>> areaList) {
		super(context);
		ArrayList<String> names = new ArrayList<String>();
		// A null list gives an empty popup, so no row can be tapped and areaList.get is never
		// reached.
		if (areaList != null) {
			for (DataMap<String, Object> area : areaList) {
				// String.valueOf shows a missing name as "null".
				names.add(String.valueOf(area.get("name")));
			}
		}
		ListView list = new ListView(context);
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (listener != null) {
					listener.onAreaSelected(areaList.get(position));
				}
			}
		});
		setContentView(list);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	public void setOnAreaSelectListener(OnAreaSelectListener listener) {
		this.listener = listener;
	}
}
