/*
 * Base for the simple list adapters. It holds a context and a list of maps. Each subclass builds
 * its rows in getView by reading fields through text() and passing a picture, title and text line
 * to row(). row() reuses the recycled view or inflates content_list_item, then fills the picture
 * and the two text views.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 应用内列表适配器的基类：一行一张图（可无）、一个标题和一行文字
 */
public abstract class AppInListAdapter extends BaseAdapter {
	final Context context;
	/**
	 * Rows are maps from field name to any value, and text() turns each value into a string.
	 */
	final List<? extends Map<String, ?>> items;

	AppInListAdapter(Context context, List<? extends Map<String, ?>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and text() need a real list once there are
		// rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 该行某个字段的文字，没有时为 "" */
	String text(int position, String key) {
		Object value = items.get(position).get(key);
		// Returns "" for a missing field, so row() never gets null and the equals check on picture
		// cannot fail.
		return value == null ? "" : value.toString();
	}

	/** 填充一行；picture 为 "" 时不显示图片 */
	View row(View convertView, ViewGroup parent, String picture, String title, String text) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.content_list_item, parent, false);
		}
		ImageView pictureView = (ImageView) convertView.findViewById(R.id.item_pic);
		if (picture.equals("")) {
			pictureView.setVisibility(View.GONE);
		} else {
			// Set back to VISIBLE because a recycled row may have been hidden for an earlier item
			// with no picture.
			pictureView.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(picture, pictureView, ImageView.ScaleType.CENTER_CROP);
		}
		((TextView) convertView.findViewById(R.id.item_title)).setText(title);
		((TextView) convertView.findViewById(R.id.item_text)).setText(text);
		return convertView;
	}
}
