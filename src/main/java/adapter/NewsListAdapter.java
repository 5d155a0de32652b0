/*
 * Shows news rows with a picture, a title, and a line of time plus summary. A click opens
 * NewsDetailsActivity with the row's id.
 */
package adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mx.talbetia.lord.ui.activity.NewsActivity;
import com.mx.talbetia.lord.ui.activity.NewsDetailsActivity;

import java.util.ArrayList;

import model.DataMap;

/**
 * 热点新闻列表：点一行打开该文章
 */
public class NewsListAdapter extends AppInListAdapter {

	public NewsListAdapter(NewsActivity activity, ArrayList<DataMap<String, Object>> newsList) {
		super(activity, newsList);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// text() turns a missing time or summary into "", so the line may start or end with the
		// two spaces.
		View row = row(convertView, parent, text(position, "pic"), text(position, "title"),
				text(position, "time") + "  " + text(position, "summary"));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, NewsDetailsActivity.class).putExtra("id", text(position, "id")));
			}
		});
		return row;
	}
}
