/*
 * Shows recommended articles under an article. A click opens NewsDetailsActivity again with the
 * chosen row's id.
 */
package adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mx.talbetia.lord.ui.activity.NewsDetailsActivity;

import java.util.ArrayList;

/**
 * 文章下方的推荐阅读（tuijian）：点一行打开那篇文章
 */
public class RecommendAdapter extends AppInListAdapter {

	@SuppressWarnings("unchecked")
	public RecommendAdapter(NewsDetailsActivity activity, ArrayList list) {
		super(activity, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = row(convertView, parent, text(position, "pic"), text(position, "title"), text(position, "time"));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, NewsDetailsActivity.class).putExtra("id", text(position, "id")));
			}
		});
		return row;
	}
}
