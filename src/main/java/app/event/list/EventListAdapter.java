/*
 * Lists the mall's events as rows with a title, an add time and a centre-cropped picture. A click
 * opens MallEventActivity with the event's id and a from value of "eventList".
 */
package app.event.list;

import com.mx.talbetia.lord.ui.activity.MallEventActivity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import java.util.ArrayList;

import model.DataMap;

/**
 * The mall's events (title, addtime, pic); a row opens the event.
 */
public class EventListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<DataMap<String, Object>> items;

	public EventListAdapter(Context context, ArrayList<DataMap<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list must not be null, because size() is called on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.event_list_item, parent, false);
		}
		// Declared final so the click listener below keeps this row's map. Each bind replaces the
		// listener, so a recycled row opens its current event.
		final DataMap<String, Object> item = items.get(position);
		((TextView) convertView.findViewById(R.id.event_item_title)).setText(String.valueOf(item.get("title")));
		((TextView) convertView.findViewById(R.id.event_item_time)).setText(String.valueOf(item.get("addtime")));
		// String.valueOf turns a missing pic or title into the text "null" rather than null.
		ImageLoader.loadImage(String.valueOf(item.get("pic")), (ImageView) convertView.findViewById(R.id.event_item_pic),
				ImageView.ScaleType.CENTER_CROP);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MallEventActivity.class);
				intent.putExtra("id", String.valueOf(item.get("id")));
				intent.putExtra("from", "eventList");
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
