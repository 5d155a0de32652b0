/*
 * Click handler for one recommended goods item on the store home. It shrinks the tapped layout
 * slightly as feedback, then opens GoodsDetailsActivity for the entry at its position.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import com.mx.talbetia.lord.ui.view.ImageLoader;
import model.DataMap;

/**
 * A recommended goods item of the store home: opens its details.
 */
class BannerClickListener implements View.OnClickListener {
	final StoreHomeFragment fragment;
	private final ArrayList<DataMap<String, Object>> list;
	/**
	 * Fixed when the listener is made; the entry is looked up in list on each click, so list must
	 * still hold this index and the entry must have an id.
	 */
	private final int position;
	private final RelativeLayout layout;
	private final Context context;

	BannerClickListener(StoreHomeFragment fragment, ArrayList<DataMap<String, Object>> list, int position,
			RelativeLayout layout, Context context) {
		this.fragment = fragment;
		this.list = list;
		this.position = position;
		this.layout = layout;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		ImageLoader.scaleView(layout, 0.95f);
		Intent intent = new Intent(context, GoodsDetailsActivity.class);
		intent.putExtra("gid", list.get(position).get("id").toString());
		// The pid extra is an empty string, and from marks the store screen as the origin.
		intent.putExtra("pid", "");
		intent.putExtra("from", "StoreActivity");
		fragment.startActivity(intent);
	}
}
